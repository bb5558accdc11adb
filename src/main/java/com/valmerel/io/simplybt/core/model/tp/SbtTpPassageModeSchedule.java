/*
 * Immutable passage-mode schedule: whether it is enabled, on which weekdays, and how and when it
 * turns on and off, each mode paired with a time. Unlike the sibling value types, the object
 * fields start as null. The Builder's build checks that every one was set before copying the
 * scratch instance into a new object. Only setDeactivationTime rejects null on the call itself.
 * Because build copies, one Builder can produce several schedules.
 */
package com.valmerel.io.simplybt.core.model.tp;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

public class SbtTpPassageModeSchedule
        extends AbstractSimplePojo {// immutable

    /**
     * Every object field is set here, as build requires; leaving out any one of these setters
     * would make class initialization throw.
     */
    public static final SbtTpPassageModeSchedule DISABLED = new Builder().
            setEnabled(false).
            setWeekdays(SbtTpWeekdays.NONE).
            setActivationMode(SbtTpPmsActivationMode.MANUAL).
            setActivationTime(SbtTpTime.VALID_MIN).
            setDeactivationMode(SbtTpPmsDeactivationMode.AUTO).
            setDeactivationTime(SbtTpTime.VALID_MIN).
            build();

    /**
     * Null here means "not set yet" for the Builder; build refuses to copy while any of these is
     * null.
     */
    private boolean enabled = false;
    private SbtTpWeekdays weekdays = null;
    private SbtTpPmsActivationMode activationMode = null;
    private SbtTpTime activationTime = null;
    private SbtTpPmsDeactivationMode deactivationMode = null;
    private SbtTpTime deactivationTime = null;


    private SbtTpPassageModeSchedule() {
    }


    /**
     * Copies references without null checks; callers pass either the scratch instance or an
     * already-built schedule.
     */
    private void apply(SbtTpPassageModeSchedule src) {
        this.enabled = src.enabled;
        this.weekdays = src.weekdays;
        this.activationMode = src.activationMode;
        this.activationTime = src.activationTime;
        this.deactivationMode = src.deactivationMode;
        this.deactivationTime = src.deactivationTime;
    }


    public boolean isEnabled() {
        return enabled;
    }


    public SbtTpWeekdays getWeekdays() {
        return weekdays;
    }


    public SbtTpPmsActivationMode getActivationMode() {
        return activationMode;
    }


    public SbtTpTime getActivationTime() {
        return activationTime;
    }


    public SbtTpPmsDeactivationMode getDeactivationMode() {
        return deactivationMode;
    }


    public SbtTpTime getDeactivationTime() {
        return deactivationTime;
    }


    public static class Builder {//not immutable

        private final SbtTpPassageModeSchedule tmp = new SbtTpPassageModeSchedule();

        public Builder() {
        }


        /**
         * Seeding from a built instance fills every field, so build succeeds at once without
         * further setters.
         */
        public Builder(SbtTpPassageModeSchedule baseInstance) {
            ArgUtils.assertNotNull(baseInstance);
            this.tmp.apply(baseInstance);
        }


        public Builder setEnabled(boolean enabled) {
            this.tmp.enabled = enabled;
            return this;
        }


        /**
         * Null is accepted here but makes build throw unless it is replaced first; the same holds
         * for the two mode setters and setActivationTime.
         */
        public Builder setWeekdays(SbtTpWeekdays weekdays) {
            this.tmp.weekdays = weekdays;
            return this;
        }


        public Builder setActivationMode(SbtTpPmsActivationMode activationMode) {
            this.tmp.activationMode = activationMode;
            return this;
        }


        public Builder setActivationTime(SbtTpTime activationTime) {
            this.tmp.activationTime = activationTime;
            return this;
        }


        public Builder setDeactivationMode(SbtTpPmsDeactivationMode deactivationMode) {
            this.tmp.deactivationMode = deactivationMode;
            return this;
        }


        public Builder setDeactivationTime(SbtTpTime deactivationTime) {
            // The one setter that rejects null on the call rather than at build time.
            ArgUtils.assertNotNull(deactivationTime);
            this.tmp.deactivationTime = deactivationTime;
            return this;
        }


        @SuppressWarnings("ConstantConditions")
        public SbtTpPassageModeSchedule build() throws IllegalStateException {
            // The checks run in field order, so with several fields missing the message names the
            // first: weekdays, then activationMode, activationTime, deactivationMode,
            // deactivationTime. The enabled flag needs no check because it defaults to false.
            if (this.tmp.weekdays == null) {
                throw new IllegalStateException("'weekdays' not set");
            }
            if (this.tmp.activationMode == null) {
                throw new IllegalStateException("'activationMode' not set");
            }
            if (this.tmp.activationTime == null) {
                throw new IllegalStateException("'activationTime' not set");
            }
            if (this.tmp.deactivationMode == null) {
                throw new IllegalStateException("'deactivationMode' not set");
            }
            if (this.tmp.deactivationTime == null) {
                throw new IllegalStateException("'deactivationTime' not set");
            }
            final SbtTpPassageModeSchedule result = new SbtTpPassageModeSchedule();
            result.apply(this.tmp);
            return result;
        }
    }
}
