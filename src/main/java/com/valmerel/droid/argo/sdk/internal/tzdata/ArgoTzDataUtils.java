/*
 * Static helper for reading the current device time zone.
 */
package com.valmerel.droid.argo.sdk.internal.tzdata;

import java.util.TimeZone;

/**
 * Time zone helpers.
 */
public final class ArgoTzDataUtils {

    /**
     * The private constructor prevents instances of this static-only class.
     */
    private ArgoTzDataUtils() {
    }

    /**
     * Provides the ID of the time zone this (Android) device is set to, e.g. "Europe/Rome".
     */
    public static String getDeviceTimezoneID() {
        // Reads the default time zone on every call, so a change to the JVM default shows up at
        // the next call.
        return TimeZone.getDefault().getID();
    }
}
