/*
 * Values are read and changed per key, while load, restore, store, backup and delete move the
 * whole set to or from storage. Storage failures surface as ArgoPreferencesException.
 */
package com.valmerel.droid.argo.sdk.internal.prefs;

import com.valmerel.droid.argo.sdk.internal.prefs.impl.StorageTxtFile;

/**
 * SDK preferences: string values by key, with load, store, backup and restore.
 */
public interface IArgoPreferences {

    /**
     * Unlike the other storage methods, load returns a boolean outcome to the caller.
     */
    boolean load() throws ArgoPreferencesException;

    /**
     * Restore and backup both take a StorageTxtFile and can reject it with
     * IllegalArgumentException.
     */
    void restore(StorageTxtFile backupFile) throws IllegalArgumentException, ArgoPreferencesException;

    void store() throws ArgoPreferencesException;

    void backup(StorageTxtFile targetFile) throws IllegalArgumentException, ArgoPreferencesException;

    void delete() throws ArgoPreferencesException;

    /**
     * Key access can reject a key with IllegalArgumentException.
     */
    String getValue(String key) throws IllegalArgumentException;

    void putValue(String key, String value) throws IllegalArgumentException;

    void removeValue(String key) throws IllegalArgumentException;
}
