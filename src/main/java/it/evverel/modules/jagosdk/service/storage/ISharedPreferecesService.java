/*
 * A generic object store by string key; reads take the value's Type so that generic types such as
 * lists can be rebuilt.
 */
package it.evverel.modules.jagosdk.service.storage;

import android.app.Activity;

import java.lang.reflect.Type;

/**
 * Key-value storage of objects on the device, kept in an activity's preferences.
 */
public interface ISharedPreferecesService {

    void setActivity(Activity activity);

    /**
     * The value saved under key, read as type, or defaultValue when there is none.
     */
    <T> T getDataOrDefault(String key, Type type, T defaultValue);

    <T> void setData(String key, T value);

    void removeData(String key);
}
