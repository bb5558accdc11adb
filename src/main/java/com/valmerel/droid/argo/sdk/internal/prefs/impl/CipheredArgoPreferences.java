/*
 * Keeps string key-value pairs in an in-memory map and persists the whole map as one encrypted
 * text, either under a single shared-preferences entry or in a backup file. Saving turns the map
 * into JSON with Gson, encrypts it with AesDataCrypto into Base64 text and writes it; loading and
 * restoring decrypt and parse that text and then replace the map's contents. getValue, putValue
 * and removeValue only touch memory, so changes are lost unless store or backup runs afterwards.
 */
package com.valmerel.droid.argo.sdk.internal.prefs.impl;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valmerel.droid.argo.sdk.internal.prefs.ArgoPreferencesException;
import com.valmerel.droid.argo.sdk.internal.prefs.IArgoPreferences;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.utils.lang.ArgUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Key-value preferences, stored encrypted (as JSON) in shared preferences or in a backup file.
 */
public class CipheredArgoPreferences implements IArgoPreferences
    {
    /**
     * Name of the single shared-preferences entry that holds the entire encrypted map.
     */
    public static final String PREF_KEY = "ISEO_PREFERENCES";

    private final SharedPreferences sharedPrefs;
    private final AesDataCrypto dataCrypto;

    private final Map<String, String> keyValueMap = new HashMap<>();


    /**
     * Creates a new instance.
     *
     * @param sharedPrefs - the shared-preferences object to use to store the encrypted
     *   key-value-map (in JSON-format).
     * @param dataCrypto - to encrypt/decrypt the key-value-map.
     * @throws IllegalArgumentException - if either argument is {@code null}.
     */
    public CipheredArgoPreferences(SharedPreferences sharedPrefs, AesDataCrypto dataCrypto) throws
        IllegalArgumentException
        {
        ArgUtils.assertNotNull(sharedPrefs);
        ArgUtils.assertNotNull(dataCrypto);

        this.sharedPrefs = sharedPrefs;
        this.dataCrypto = dataCrypto;
        }


    @Override
    public boolean load() throws ArgoPreferencesException
        {
        // A missing entry yields "" here, so load returns false and leaves the in-memory map as it
        // was rather than clearing it.
        String txt = this.sharedPrefs.getString(PREF_KEY, "");
        if ((txt != null) && !txt.isEmpty())
            {
            decrypeAndDecodePrefs(txt);
            return true;
            }
        else
            return false;
        }



    @Override
    public void restore(StorageTxtFile backupFile) throws IllegalArgumentException, ArgoPreferencesException
        {
        ArgUtils.assertNotNull(backupFile);

        String txt;
        try
            { txt = backupFile.readFile(); }
        catch (IOException ioEx)
            { throw new ArgoPreferencesException("Failed to load preferences from backup file", ioEx); }

        // Only the in-memory map is replaced; shared preferences keep their old entry until store
        // is called.
        decrypeAndDecodePrefs(txt);
        }



    private void decrypeAndDecodePrefs(String jsonKeyValues) throws ArgoPreferencesException
        {
        Map<String, String> keyValues;

        try
            {
            String jsonTxt = this.dataCrypto.decryptString(jsonKeyValues);

            // The anonymous TypeToken subclass keeps the generic type Map<String, String>, so Gson
            // builds a map of strings instead of a raw map.
            Type mapType = new TypeToken<Map<String, String>>(){}.getType();
            Gson gson = new Gson();
            keyValues = gson.fromJson(jsonTxt, mapType);
            }
        catch (CodecException | RuntimeException ex)
            { throw new ArgoPreferencesException("Failed to decode preferences", ex); }

        // The map is replaced only after decryption and parsing succeed, so a failed decode leaves
        // the previous contents in place.
        this.keyValueMap.clear();
        this.keyValueMap.putAll(keyValues);
        }



    @Override
    public void store() throws ArgoPreferencesException
        {
        String base64Text = encodeAndEncryptPrefs();

        SharedPreferences.Editor spe = this.sharedPrefs.edit();
        spe.putString(PREF_KEY, base64Text);
        // apply writes to disk asynchronously and reports no failure, so store returns before the
        // data is saved.
        spe.apply();
        }



    @Override
    public void backup(StorageTxtFile targetFile) throws IllegalArgumentException, ArgoPreferencesException
        {
        ArgUtils.assertNotNull(targetFile);

        String base64Text = encodeAndEncryptPrefs();

        try
            { targetFile.saveFile(base64Text); }
        catch (IOException | RuntimeException ex)
            { throw new ArgoPreferencesException("failed to store preferences in backup file", ex); }
        }



    private String encodeAndEncryptPrefs() throws ArgoPreferencesException
        {
        try
            {
            Gson gson = new Gson();
            String jsonTxt = gson.toJson(this.keyValueMap);

            // The result is the Base64 text that load and restore accept, so stored and backed-up
            // data are interchangeable.
            return this.dataCrypto.encryptString(jsonTxt);
            }
        catch (RuntimeException | CodecException ex)
            { throw new ArgoPreferencesException("Failed to encode preferences", ex); }
        }



    @Override
    public void delete() throws ArgoPreferencesException
        {
        try
            {
            SharedPreferences.Editor spe = sharedPrefs.edit();
            spe.remove(PREF_KEY);
            spe.apply();

            // The in-memory map is cleared as well; any backup file written earlier is left
            // untouched.
            this.keyValueMap.clear();
            }
        catch (RuntimeException rex)
            { throw new ArgoPreferencesException("Failed to delete", rex); }
        }




    @Override
    public String getValue(String key) throws IllegalArgumentException
        {
        // An absent key gives null, just as a missing entry would.
        ArgUtils.assertStringNotEmpty(key);

        String result = this.keyValueMap.get(key);
        return result;
        }


    @Override
    public void putValue(String key, String value) throws IllegalArgumentException
        {
        ArgUtils.assertStringNotEmpty(key);

        // The value is not checked, so null may be stored under a non-empty key.
        this.keyValueMap.put(key, value);
        }


    @Override
    public void removeValue(String key) throws IllegalArgumentException
        {
        ArgUtils.assertStringNotEmpty(key);
        this.keyValueMap.remove(key);
        }
    }
