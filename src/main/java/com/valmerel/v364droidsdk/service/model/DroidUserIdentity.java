/*
 * Supplies the identifiers the SDK uses for this phone. They are a key-validation id cut from the
 * system Android ID, a credential id generated once and kept in private shared preferences, and
 * the name of the default Bluetooth adapter.
 */
package com.valmerel.v364droidsdk.service.model;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.valmerel.v364droidsdk.AndroidContext;
import com.valmerel.v364sdk.services.IUserIdentity;
import com.valmerel.v364sdk.services.exception.V364SdkException;

import java.util.UUID;

public class DroidUserIdentity implements IUserIdentity {

    static String DEFAULT_SHARED_PREF_NAME = "ISEO_V364_SDK";
    static String PREF_KEY_UUID = "UUID_KEY";

    @Override
    public String getKeyValidationUUID() throws V364SdkException {
        String uuid = Settings.Secure.getString(AndroidContext.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        //Only the first 12 characters of the id are used
        if (uuid.length() > 12) {
            // A 16-character id becomes its first 12 characters; ids of 12 characters or fewer are
            // returned unchanged.
            uuid = uuid.substring(0, 12);
        }
        return uuid;
    }

    @Override
    public String getMobileCredentialUUID() throws V364SdkException {
        SharedPreferences prefs = AndroidContext.getContext().getSharedPreferences(DEFAULT_SHARED_PREF_NAME, Context.MODE_PRIVATE);
        String foundUUID = prefs.getString(PREF_KEY_UUID, null);
        if (foundUUID == null) {
            // On first use a random UUID is generated with its dashes removed, giving 32 hex
            // characters. apply() saves it in the background, and later calls read the stored
            // value back, so the same id keeps being returned.
            foundUUID = UUID.randomUUID().toString().replace("-", "");
            //save on disk data
            SharedPreferences.Editor editPrefs = prefs.edit();
            editPrefs.putString(PREF_KEY_UUID, foundUUID);
            editPrefs.apply();
        }
        return foundUUID;
    }

    @Override
    public String getName() {
        return BluetoothAdapter.getDefaultAdapter().getName();
    }
}
