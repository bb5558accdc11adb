/*
 * Maps Date values to and from epoch-millisecond Long values for Room, carrying null through
 * unchanged in both directions.
 */
package com.valmerel.v364droidsdk.core.keychain.codec;

import androidx.room.TypeConverter;

import java.util.Date;

/**
 * Converts between dates and timestamps.
 */
public class DateConverter {

    @TypeConverter
    public static Date fromTimestamp(Long value) {
        return value == null ? null : new Date(value);
    }

    @TypeConverter
    public static Long dateToTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }
}
