/*
 * Immutable time window over a set of weekdays: an enabled flag, the weekdays, and a start and end
 * time. It is built only through the nested Builder, which edits a private scratch instance and
 * copies its four fields into a new object on build. DISABLED covers no day, from minute 0 to
 * minute 0. ALWAYS covers every day across the whole valid day.
 */
package com.valmerel.io.simplybt.core.model.tp;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

public class SbtTpTimeRange
        extends AbstractSimplePojo {// immutable

    public static final SbtTpTimeRange DISABLED = new Builder().
            setEnabled(false).
            setWeekdays(SbtTpWeekdays.NONE).
            setStartTime(SbtTpTime.VALID_MIN).
            setEndTime(SbtTpTime.VALID_MIN).
            build();
    public static final SbtTpTimeRange ALWAYS = new Builder().
            setEnabled(true).
            setWeekdays(SbtTpWeekdays.ALL).
            setStartTime(SbtTpTime.VALID_MIN).
            setEndTime(SbtTpTime.VALID_MAX).
            build();

    /**
     * These are the Builder's defaults and match DISABLED, so a new Builder built unchanged gives
     * DISABLED's contents.
     */
    private boolean enabled = false;
    private SbtTpWeekdays weekdays = SbtTpWeekdays.NONE;
    private SbtTpTime startTime = SbtTpTime.VALID_MIN;
    private SbtTpTime endTime = SbtTpTime.VALID_MIN;


    private SbtTpTimeRange() {
    }


    /**
     * Copies field references; used both to seed a Builder from an existing range and to produce
     * each built result.
     */
    private void apply(SbtTpTimeRange tr) {
        ArgUtils.assertNotNull(tr);
        this.enabled = tr.enabled;
        this.weekdays = tr.weekdays;
        this.startTime = tr.startTime;
        this.endTime = tr.endTime;
    }


    public boolean isEnabled() {
        return enabled;
    }


    public SbtTpWeekdays getWeekdays() {
        return weekdays;
    }


    public SbtTpTime getStartTime() {
        return startTime;
    }


    public SbtTpTime getEndTime() {
        return endTime;
    }


    public static class Builder {// not immutable

        private final SbtTpTimeRange tmp = new SbtTpTimeRange();


        @SuppressWarnings("unused")
        public Builder() {
            //NOP
        }


        @SuppressWarnings("ConstantConditions")
        public Builder(SbtTpTimeRange tr) throws IllegalArgumentException {
            ArgUtils.assertNotNull(tr);
            this.tmp.apply(tr);
        }


        /**
         * The only setter without a null check, since a boolean can't be null.
         */
        public Builder setEnabled(boolean enabled) {
            this.tmp.enabled = enabled;
            return this;
        }


        public Builder setWeekdays(SbtTpWeekdays weekdays) throws IllegalArgumentException {
            ArgUtils.assertNotNull(weekdays);
            this.tmp.weekdays = weekdays;
            return this;
        }


        public Builder setStartTime(SbtTpTime startTime) throws IllegalArgumentException {
            ArgUtils.assertNotNull(startTime);
            this.tmp.startTime = startTime;
            return this;
        }


        /**
         * Not compared with startTime: an end earlier than the start is kept as given.
         */
        public Builder setEndTime(SbtTpTime endTime) throws IllegalArgumentException {
            ArgUtils.assertNotNull(endTime);
            this.tmp.endTime = endTime;
            return this;
        }


        /**
         * Each call returns a fresh instance, so later setter calls don't change ranges already
         * built.
         */
        public SbtTpTimeRange build() {
            final SbtTpTimeRange result = new SbtTpTimeRange();
            result.apply(this.tmp);
            return result;
        }
    }
}
