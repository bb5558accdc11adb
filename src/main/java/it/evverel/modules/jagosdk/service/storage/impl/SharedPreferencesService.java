/*
 * Stores values under string keys as JSON text in the activity's private preferences, using Gson
 * to write and to read them back. Each call looks up the preferences again from whichever activity
 * was last given to the constructor or to setActivity, so a later setActivity changes where every
 * following read and write goes.
 */
package it.evverel.modules.jagosdk.service.storage.impl;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import it.evverel.modules.jagosdk.service.storage.ISharedPreferecesService;

import java.lang.reflect.Type;

public class SharedPreferencesService implements ISharedPreferecesService {
  private Activity activity;

  public SharedPreferencesService(Activity activity) {
    this.activity = activity;
  }

  @Override
  public void setActivity(Activity activity) {
    this.activity = activity;
  }

  @Override
  public <T> T getDataOrDefault(String key, Type type, T defaultValue) {
    Gson gson = new Gson();
    // The default is turned into JSON so that a missing key goes back through the same fromJson
    // step as stored data.
    String defaultString = gson.toJson(defaultValue);
    SharedPreferences sharedPref = activity.getPreferences(Context.MODE_PRIVATE);
    String dataString = sharedPref.getString(key, defaultString);
    return gson.fromJson(dataString, type);
  }

  @Override
  public <T> void setData(String key, T value) {
    Gson gson = new Gson();
    SharedPreferences sharedPref = activity.getPreferences(Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPref.edit();
    editor.putString(key, gson.toJson(value));
    // apply changes the in-memory preferences at once and writes them to disk in the background,
    // so this method reports no write failure.
    editor.apply();
  }

  @Override
  public void removeData(String key) {
    SharedPreferences sharedPref = activity.getPreferences(Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPref.edit();
    editor.remove(key);
    editor.apply();
  }
}
