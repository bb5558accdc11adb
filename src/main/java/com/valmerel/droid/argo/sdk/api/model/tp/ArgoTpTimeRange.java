/*
 * Defines a weekly time range: an enable flag, a weekday set, and a start and end time, each
 * readable as one int value or as hour and minute. The Builder sets the times by value, by hour
 * and minute, or to the extremes through setStartTimeMin and setEndTimeMax, and its setters chain
 * up to build().
 */
package com.valmerel.droid.argo.sdk.api.model.tp;

/**
 * Weekly time range of a time profile.
 */
public interface ArgoTpTimeRange {

    boolean isEnabled();

    boolean isWeekdayEnabled(ArgoTpWeekday weekday) throws IllegalArgumentException;

    int getStartTimeValue();

    int getStartTimeHour();

    int getStartTimeMinute();

    int getEndTimeValue();

    int getEndTimeHour();

    int getEndTimeMinute();

    interface Builder {

        Builder setEnabled(boolean enabled);

        Builder setStartTimeMin();

        Builder setStartTimeValue(int value) throws IllegalArgumentException;

        Builder setStartTime(int hour, int minute) throws IllegalArgumentException;

        Builder setEndTimeMax();

        Builder setEndTimeValue(int value) throws IllegalArgumentException;

        Builder setEndTime(int hour, int minute) throws IllegalArgumentException;

        Builder setAllWeekdaysEnabled(boolean enabled);

        Builder setWeekdayEnabled(ArgoTpWeekday weekday, boolean enabled) throws IllegalArgumentException;

        ArgoTpTimeRange build();
    }
}
