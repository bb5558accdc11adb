/*
 * Defines a passage mode schedule, read through getters and created by the nested Builder, whose
 * setters return the builder for chaining before build(). Activation and deactivation times are
 * each exposed both as a single int value and as hour and minute, and the builder accepts either
 * form. Weekdays can be toggled one at a time or all at once.
 */
package com.valmerel.droid.argo.sdk.api.model.tp;

/**
 * Passage mode schedule: weekdays and the activation and deactivation of passage mode.
 */
public interface ArgoPassageModeSchedule {

    boolean isEnabled();

    boolean isWeekdayEnabled(ArgoTpWeekday weekday) throws IllegalArgumentException;

    ArgoPmsActivationMode getActivationMode();

    int getActivationTimeValue();

    int getActivationTimeHour();

    int getActivationTimeMinute();

    ArgoPmsDeactivationMode getDeactivationMode();

    int getDeactivationTimeValue();

    int getDeactivationTimeHour();

    int getDeactivationTimeMinute();

    interface Builder {

        Builder setEnabled(boolean enabled);

        Builder setAllWeekdaysEnabled(boolean enabled);

        Builder setWeekdayEnabled(ArgoTpWeekday weekday, boolean enabled) throws IllegalArgumentException;

        Builder setActivationMode(ArgoPmsActivationMode activationMode) throws IllegalArgumentException;

        /**
         * Two overloads set the same activation time: one takes a single int value and the other
         * takes hour and minute. Both may throw IllegalArgumentException, as do the matching
         * deactivation setters.
         */
        Builder setActivationTime(int value) throws IllegalArgumentException;

        Builder setActivationTime(int hour, int minute) throws IllegalArgumentException;

        Builder setDeactivationMode(ArgoPmsDeactivationMode deactivationMode) throws IllegalArgumentException;

        Builder setDeactivationTime(int value) throws IllegalArgumentException;

        Builder setDeactivationTime(int hour, int minute) throws IllegalArgumentException;

        ArgoPassageModeSchedule build();
    }
}
