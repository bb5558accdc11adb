/*
 * Builds one Room database for the process on first request and returns that same object to every
 * later caller, whichever thread asks first.
 */
package com.valmerel.v364droidsdk.core.keychain;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.valmerel.v364droidsdk.core.keychain.codec.DateConverter;
import com.valmerel.v364droidsdk.core.keychain.model.DroidLogLock;
import com.valmerel.v364droidsdk.core.keychain.model.DroidMobileCredential;
import com.valmerel.v364droidsdk.core.keychain.model.DroidPlant;

/**
 * Room database of the keychain: plants, their mobile credentials and the lock logs. Room creates
 * the generated KeyChainDatabase_Impl, which holds the schema of version 9.
 */
@Database(entities = {DroidPlant.class, DroidMobileCredential.class, DroidLogLock.class}, version = 9,
        exportSchema = false)
@TypeConverters({DateConverter.class})
public abstract class KeyChainDatabase extends RoomDatabase {

    /** File name of the database in the application's database folder. */
    static final String DATABASE_NAME = "keychain.db";

    // Volatile so that a thread passing the unlocked first check sees a fully built database, not
    // a partly built one.
    private static volatile KeyChainDatabase instance;

    abstract IKeyChainDao keyChainDao();

    /**
     * The database is built once, on the application context, and shared by every repository.
     *
     * @param context any context of the application
     * @return the shared database, or null when context is null
     */
    public static KeyChainDatabase getInstance(final Context context) {
        // A null context returns null even when the database already exists.
        if (context == null) {
            return null;
        }
        // The outer check skips the lock once the database is built; the inner check stops a
        // thread that waited on the lock from building a second one.
        if (instance == null) {
            synchronized (KeyChainDatabase.class) {
                if (instance == null) {
                    // Using the application context keeps the shared database from holding on to a
                    // short-lived context such as an activity.
                    instance = Room.databaseBuilder(context.getApplicationContext(), KeyChainDatabase.class,
                            DATABASE_NAME).build();
                }
            }
        }
        return instance;
    }
}
