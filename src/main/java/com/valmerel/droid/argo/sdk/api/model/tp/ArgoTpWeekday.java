/*
 * Lists the seven weekdays, Monday first, used to toggle days in time ranges and passage mode
 * schedules.
 */
package com.valmerel.droid.argo.sdk.api.model.tp;

/**
 * Weekdays of time profiles and schedules.
 */
public enum ArgoTpWeekday {

    MONDAY,
    TUESDAY,
    WEDNESDAY,
    THURSDAY,
    FRIDAY,
    SATURDAY,
    SUNDAY
}
