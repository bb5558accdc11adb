/*
 * Maps each ArgoTpWeekday constant to the matching per-day method of SbtTpWeekdays. isEnabled does
 * this for reading and Builder.setEnabled for writing. SbtArgoTpTimeRange uses both: it reads
 * weekday flags through a wrapper and collects weekday settings in the Builder, whose build()
 * result it unwraps into its time-range builder.
 */
package com.valmerel.droid.argo.sdk.internal.model.tp.impl;

import com.valmerel.droid.argo.sdk.api.model.tp.ArgoTpWeekday;
import com.valmerel.droid.argo.sdk.internal.model.core.AbstractArgoModelForeignEntityWrapper;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.core.model.tp.SbtTpWeekdays;

class SbtArgoTpWeekdays extends AbstractArgoModelForeignEntityWrapper<SbtTpWeekdays> {

    SbtArgoTpWeekdays(SbtTpWeekdays sbtValue) {
        super(sbtValue);
    }

    /**
     * The null check comes first because a switch on a null enum reference throws
     * NullPointerException instead of the declared IllegalArgumentException.
     */
    boolean isEnabled(final ArgoTpWeekday weekday)
            throws IllegalArgumentException {
        ArgUtils.assertNotNull(weekday);

        switch (weekday) {
            case MONDAY:
                return wrappedEntity.isMondayEnabled();
            case TUESDAY:
                return wrappedEntity.isTuesdayEnabled();
            case WEDNESDAY:
                return wrappedEntity.isWednesdayEnabled();
            case THURSDAY:
                return wrappedEntity.isThursdayEnabled();
            case FRIDAY:
                return wrappedEntity.isFridayEnabled();
            case SATURDAY:
                return wrappedEntity.isSaturdayEnabled();
            case SUNDAY:
                return wrappedEntity.isSundayEnabled();
        }

        // This is reached only for an ArgoTpWeekday constant outside the seven cases. Reading then
        // reports false, while Builder.setEnabled throws for the same constant.
        return false;
    }


    /**
     * Only the seven per-day flags and an all-days setting are handled. The Sbt builder holds all
     * state.
     */
    static class Builder {

        private final SbtTpWeekdays.Builder sbtBuilder;

        Builder() {
            sbtBuilder = new SbtTpWeekdays.Builder();
        }

        Builder(final SbtTpWeekdays sbtOther) throws IllegalArgumentException {
            sbtBuilder = new SbtTpWeekdays.Builder(sbtOther);
        }

        /**
         * Sets every day's flag at once through the Sbt builder's setAllEnabled.
         */
        Builder setAllEnabled(boolean enabled) {
            sbtBuilder.setAllEnabled(enabled);

            return this;
        }

        Builder setEnabled(final ArgoTpWeekday weekday, boolean enabled)
                throws IllegalArgumentException {
            ArgUtils.assertNotNull(weekday);

            // Each case changes only that one day's flag and leaves the other days as they were in
            // the Sbt builder.
            switch (weekday) {
                case MONDAY:
                    sbtBuilder.setMondayEnabled(enabled);
                    break;
                case TUESDAY:
                    sbtBuilder.setTuesdayEnabled(enabled);
                    break;
                case WEDNESDAY:
                    sbtBuilder.setWednesdayEnabled(enabled);
                    break;
                case THURSDAY:
                    sbtBuilder.setThursdayEnabled(enabled);
                    break;
                case FRIDAY:
                    sbtBuilder.setFridayEnabled(enabled);
                    break;
                case SATURDAY:
                    sbtBuilder.setSaturdayEnabled(enabled);
                    break;
                case SUNDAY:
                    sbtBuilder.setSundayEnabled(enabled);
                    break;
                // Any constant not listed above is rejected rather than ignored.
                default:
                    throw new IllegalArgumentException("invalid value: " + weekday);
            }

            return this;
        }

        /**
         * Builds a new SbtTpWeekdays from the current flags and wraps it.
         * SbtArgoTpTimeRange.Builder takes the wrapped entity back out of this result.
         */
        SbtArgoTpWeekdays build() {

            return new SbtArgoTpWeekdays(sbtBuilder.build());
        }
    }
}
