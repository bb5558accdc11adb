/*
 * Exposes a SimplyBT passage mode schedule through the Argo API and builds new ones. Enabled state
 * and times are read straight from the wrapped entity, raw mode numbers are mapped to API enums,
 * and weekday flags are read through an SbtArgoTpWeekdays view. The Builder keeps schedule fields
 * and weekday flags in two separate builders and merges them only in build().
 */
package com.valmerel.droid.argo.sdk.internal.model.tp.impl;

import com.valmerel.droid.argo.sdk.api.model.tp.ArgoPassageModeSchedule;
import com.valmerel.droid.argo.sdk.api.model.tp.ArgoPmsActivationMode;
import com.valmerel.droid.argo.sdk.api.model.tp.ArgoPmsDeactivationMode;
import com.valmerel.droid.argo.sdk.api.model.tp.ArgoTpWeekday;
import com.valmerel.droid.argo.sdk.internal.model.core.AbstractArgoModelForeignEntityWrapper;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.core.model.tp.SbtTpPassageModeSchedule;
import com.valmerel.io.simplybt.core.model.tp.SbtTpPmsActivationMode;
import com.valmerel.io.simplybt.core.model.tp.SbtTpPmsDeactivationMode;
import com.valmerel.io.simplybt.core.model.tp.SbtTpTime;

class SbtArgoPassageModeSchedule
        extends AbstractArgoModelForeignEntityWrapper<SbtTpPassageModeSchedule>
        implements ArgoPassageModeSchedule {

    /**
     * The weekdays view is created once in the constructor and reused by every isWeekdayEnabled
     * call.
     */
    private final SbtArgoTpWeekdays argoWeekdays;

    SbtArgoPassageModeSchedule(SbtTpPassageModeSchedule sbtValue) {
        super(sbtValue);

        argoWeekdays = new SbtArgoTpWeekdays(sbtValue.getWeekdays());

    }

    @Override
    public boolean isEnabled() {
        return wrappedEntity.isEnabled();
    }

    @Override
    public boolean isWeekdayEnabled(ArgoTpWeekday weekday) throws IllegalArgumentException {
        return argoWeekdays.isEnabled(weekday);
    }

    /**
     * Any value outside 0 to 2 yields null rather than an exception. For example, a raw value of 3
     * returns null, so callers must handle a missing mode.
     */
    @Override
    public ArgoPmsActivationMode getActivationMode() {
        final int modeValue = wrappedEntity.getActivationMode().getValue();

        // raw SimplyBT activation mode values
        switch (modeValue) {
            case 0:
                return ArgoPmsActivationMode.MANUAL;
            case 1:
                return ArgoPmsActivationMode.AUTO;
            case 2:
                return ArgoPmsActivationMode.FIRST_PERSON_IN;
            default:
                return null;
        }
    }

    /**
     * Returns the encoded SbtTpTime value. The hour and minute getters below split that same time
     * through SbtTpTime, not through arithmetic here.
     */
    @Override
    public int getActivationTimeValue() {
        return wrappedEntity.getActivationTime().getValue();
    }

    @Override
    public int getActivationTimeHour() {
        return wrappedEntity.getActivationTime().getHour();
    }

    @Override
    public int getActivationTimeMinute() {
        return wrappedEntity.getActivationTime().getMinute();
    }

    /**
     * Any nonzero raw value returns null, so callers must handle a null deactivation mode.
     */
    @Override
    public ArgoPmsDeactivationMode getDeactivationMode() {
        final int modeValue = wrappedEntity.getDeactivationMode().getValue();
        // raw SimplyBT deactivation mode value; only AUTO is supported
        switch (modeValue) {
            case 0:
                return ArgoPmsDeactivationMode.AUTO;
            default:
                return null;
        }
    }

    @Override
    public int getDeactivationTimeValue() {
        return wrappedEntity.getDeactivationTime().getValue();
    }

    @Override
    public int getDeactivationTimeHour() {
        return wrappedEntity.getDeactivationTime().getHour();
    }

    @Override
    public int getDeactivationTimeMinute() {
        return wrappedEntity.getDeactivationTime().getMinute();
    }

    static class Builder implements ArgoPassageModeSchedule.Builder {

        /**
         * Weekday flags are collected here, apart from the schedule builder, and are copied into
         * it only when build() runs.
         */
        private final SbtArgoTpWeekdays.Builder weekdaysBuilder;

        private final SbtTpPassageModeSchedule.Builder sbtPmsBuilder;

        /**
         * A new builder starts from SbtTpPassageModeSchedule.DISABLED as its template, with a
         * fresh weekdays builder.
         */
        Builder() {
            sbtPmsBuilder = new SbtTpPassageModeSchedule.Builder(SbtTpPassageModeSchedule.DISABLED);
            weekdaysBuilder = new SbtArgoTpWeekdays.Builder();
        }

        /**
         * Seeds both the schedule fields and the weekday flags from sbtOther, so building without
         * any setter calls reproduces that schedule.
         */
        Builder(SbtTpPassageModeSchedule sbtOther) {
            sbtPmsBuilder = new SbtTpPassageModeSchedule.Builder(sbtOther);
            weekdaysBuilder = new SbtArgoTpWeekdays.Builder(sbtOther.getWeekdays());
        }

        @Override
        public Builder setEnabled(boolean enabled) {
            sbtPmsBuilder.setEnabled(enabled);
            return this;
        }

        @Override
        public Builder setAllWeekdaysEnabled(boolean enabled) {
            weekdaysBuilder.setAllEnabled(enabled);
            return this;
        }

        @Override
        public Builder setWeekdayEnabled(ArgoTpWeekday weekday, boolean enabled) throws IllegalArgumentException {
            weekdaysBuilder.setEnabled(weekday, enabled);
            return this;
        }

        @Override
        public Builder setActivationMode(ArgoPmsActivationMode activationMode)
                throws IllegalArgumentException {
            // Null is rejected before the switch. The default branch throws for any enum constant
            // that has no SimplyBT mapping here.
            ArgUtils.assertNotNull(activationMode);
            final SbtTpPmsActivationMode mode;
            switch (activationMode) {
                case MANUAL:
                    mode = SbtTpPmsActivationMode.MANUAL;
                    break;
                case AUTO:
                    mode = SbtTpPmsActivationMode.AUTO;
                    break;
                case FIRST_PERSON_IN:
                    mode = SbtTpPmsActivationMode.FIRST_PERSON_IN;
                    break;
                default:
                    throw new IllegalArgumentException("unsupported mode: " + activationMode);
            }
            sbtPmsBuilder.setActivationMode(mode);
            return this;
        }

        @Override
        public Builder setActivationTime(int value) throws IllegalArgumentException {
            // The raw value is passed to SbtTpTime unchanged, and any range check happens there.
            // The hour-and-minute overload goes through SbtTpTime.fromTime instead.
            sbtPmsBuilder.setActivationTime(new SbtTpTime(value));
            return this;
        }

        @Override
        public Builder setActivationTime(int hour, int minute) throws IllegalArgumentException {
            sbtPmsBuilder.setActivationTime(SbtTpTime.fromTime(hour, minute));
            return this;
        }

        @Override
        public Builder setDeactivationMode(ArgoPmsDeactivationMode deactivationMode) throws IllegalArgumentException {
            // As with activation, null is rejected first. Only AUTO has a SimplyBT mapping, and
            // every other constant throws.
            ArgUtils.assertNotNull(deactivationMode);
            final SbtTpPmsDeactivationMode mode;
            switch (deactivationMode) {
                case AUTO:
                    mode = SbtTpPmsDeactivationMode.AUTO;
                    break;
                default:
                    throw new IllegalArgumentException("unsupported mode: " + deactivationMode);
            }
            sbtPmsBuilder.setDeactivationMode(mode);
            return this;
        }

        @Override
        public Builder setDeactivationTime(int value) throws IllegalArgumentException {
            // Mirrors setActivationTime: the raw value goes to SbtTpTime unchanged.
            sbtPmsBuilder.setDeactivationTime(new SbtTpTime(value));
            return this;
        }

        @Override
        public Builder setDeactivationTime(int hour, int minute) throws IllegalArgumentException {
            sbtPmsBuilder.setDeactivationTime(SbtTpTime.fromTime(hour, minute));
            return this;
        }

        @Override
        public SbtArgoPassageModeSchedule build() {
            // The weekdays builder is built fresh on each call and its entity overwrites the
            // schedule's weekdays. That is why build() can be called more than once, with each
            // call returning a new wrapper that reflects all settings made so far.
            sbtPmsBuilder.setWeekdays(weekdaysBuilder.build().getWrappedEntity());
            return new SbtArgoPassageModeSchedule(sbtPmsBuilder.build());
        }
    }
}
