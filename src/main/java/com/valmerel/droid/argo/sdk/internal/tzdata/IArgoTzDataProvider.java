package com.valmerel.droid.argo.sdk.internal.tzdata;

import com.valmerel.io.simplybt.core.model.tz.SbtTzConfigRawData;

import java.util.List;

/**
 * Provides the time zone configuration data that is sent to a device on connect.
 */
public interface IArgoTzDataProvider {

    /**
     * Provides the IDs of the time zones with configuration data, sorted.
     */
    List<String> getAvailableTimezoneIDs();

    /**
     * Whether or not configuration data exists for the given time zone.
     *
     * @param timezoneID time zone ID, e.g. "Europe/Rome".
     * @throws IllegalArgumentException if the ID is <code>null</code> or empty.
     */
    boolean hasTzConfigRawData(String timezoneID) throws IllegalArgumentException;

    /**
     * Provides the configuration data of the given time zone.
     *
     * @param timezoneID time zone ID, e.g. "Europe/Rome".
     * @return the configuration data, <code>null</code> if there is none.
     * @throws IllegalArgumentException if the ID is <code>null</code> or empty.
     */
    SbtTzConfigRawData getTzConfigRawData(String timezoneID) throws IllegalArgumentException;
}
