/*
 * Exposes an SbtTpTimeRange through ArgoTpTimeRange. It gives the enabled flag, per-weekday flags
 * through an SbtArgoTpWeekdays wrapper, and the start and end times either as the raw SbtTpTime
 * value or as hour and minute. Its Builder keeps two builders side by side, one for the time range
 * and one for the weekdays. Weekday settings stay in the weekdays builder until build() copies
 * them into the time-range builder and wraps the result.
 */
package com.valmerel.droid.argo.sdk.internal.model.tp.impl;

import com.valmerel.droid.argo.sdk.api.model.tp.ArgoTpTimeRange;
import com.valmerel.droid.argo.sdk.api.model.tp.ArgoTpWeekday;
import com.valmerel.droid.argo.sdk.internal.model.core.AbstractArgoModelForeignEntityWrapper;
import com.valmerel.io.simplybt.core.model.tp.SbtTpTime;
import com.valmerel.io.simplybt.core.model.tp.SbtTpTimeRange;

class SbtArgoTpTimeRange extends AbstractArgoModelForeignEntityWrapper<SbtTpTimeRange>
        implements ArgoTpTimeRange {

    /**
     * Built once from the wrapped range's weekdays. isWeekdayEnabled delegates to it, and its
     * isEnabled rejects a null weekday.
     */
    private final SbtArgoTpWeekdays argoWeekdays;

    SbtArgoTpTimeRange(final SbtTpTimeRange sbtValue)
            throws IllegalArgumentException {
        super(sbtValue);

        argoWeekdays = new SbtArgoTpWeekdays(sbtValue.getWeekdays());
    }

    @Override
    public boolean isEnabled() {

        return wrappedEntity.isEnabled();
    }

    @Override
    public boolean isWeekdayEnabled(final ArgoTpWeekday weekday)
            throws IllegalArgumentException {

        return argoWeekdays.isEnabled(weekday);
    }

    /**
     * The value, hour and minute getters are three views of the same SbtTpTime. Each call reads
     * the start time again from the wrapped entity.
     */
    @Override
    public int getStartTimeValue() {

        return wrappedEntity.getStartTime().getValue();
    }

    @Override
    public int getStartTimeHour() {

        return wrappedEntity.getStartTime().getHour();
    }

    @Override
    public int getStartTimeMinute() {

        return wrappedEntity.getStartTime().getMinute();
    }

    /**
     * The same three views of the end time as the start-time getters above.
     */
    @Override
    public int getEndTimeValue() {

        return wrappedEntity.getEndTime().getValue();
    }

    @Override
    public int getEndTimeHour() {

        return wrappedEntity.getEndTime().getHour();
    }

    @Override
    public int getEndTimeMinute() {

        return wrappedEntity.getEndTime().getMinute();
    }

    /**
     * Weekday changes go to a separate SbtArgoTpWeekdays builder because they belong to an
     * SbtTpWeekdays, not directly to the time range.
     */
    static class Builder implements ArgoTpTimeRange.Builder {

        private final SbtTpTimeRange.Builder sbtTimeRangeBuilder;
        private final SbtArgoTpWeekdays.Builder weekdaysBuilder;

        Builder() {
            sbtTimeRangeBuilder = new SbtTpTimeRange.Builder();
            weekdaysBuilder = new SbtArgoTpWeekdays.Builder();
        }

        /**
         * Both builders are seeded from the same sbtOther. This way a copy keeps the original
         * weekdays as well as its times and enabled flag.
         */
        Builder(final SbtTpTimeRange sbtOther) {
            sbtTimeRangeBuilder = new SbtTpTimeRange.Builder(sbtOther);
            weekdaysBuilder = new SbtArgoTpWeekdays.Builder(sbtOther.getWeekdays());
        }

        @Override
        public Builder setEnabled(boolean enabled) {
            sbtTimeRangeBuilder.setEnabled(enabled);

            return this;
        }

        @Override
        public Builder setStartTimeMin() {
            // Uses the SbtTpTime.VALID_MIN constant instead of an explicit value.
            sbtTimeRangeBuilder.setStartTime(SbtTpTime.VALID_MIN);

            return this;
        }

        @Override
        public Builder setStartTimeValue(final int value) throws IllegalArgumentException {
            sbtTimeRangeBuilder.setStartTime(new SbtTpTime(value));

            return this;
        }

        @Override
        public Builder setStartTime(final int hour, final int minute)
                throws IllegalArgumentException {
            // SbtTpTime.fromTime converts hour and minute into an SbtTpTime, which
            // getStartTimeHour and getStartTimeMinute later read back.
            sbtTimeRangeBuilder.setStartTime(SbtTpTime.fromTime(hour, minute));

            return this;
        }

        @Override
        public Builder setEndTimeMax() {
            // This is the end-time counterpart of setStartTimeMin and uses SbtTpTime.VALID_MAX.
            sbtTimeRangeBuilder.setEndTime(SbtTpTime.VALID_MAX);

            return this;
        }

        @Override
        public Builder setEndTimeValue(final int value) throws IllegalArgumentException {
            sbtTimeRangeBuilder.setEndTime(new SbtTpTime(value));

            return this;
        }

        @Override
        public Builder setEndTime(final int hour, final int minute)
                throws IllegalArgumentException {
            sbtTimeRangeBuilder.setEndTime(SbtTpTime.fromTime(hour, minute));

            return this;
        }

        @Override
        public Builder setAllWeekdaysEnabled(boolean enabled) {
            weekdaysBuilder.setAllEnabled(enabled);

            return this;
        }

        @Override
        public Builder setWeekdayEnabled(final ArgoTpWeekday weekday, boolean enabled)
                throws IllegalArgumentException {
            weekdaysBuilder.setEnabled(weekday, enabled);

            return this;
        }

        @Override
        public SbtArgoTpTimeRange build() {
            // The weekdays are built and copied into the time-range builder only at this point.
            // Any weekday setters called before build() are therefore included in the result.
            sbtTimeRangeBuilder.setWeekdays(weekdaysBuilder.build().getWrappedEntity());

            return new SbtArgoTpTimeRange(sbtTimeRangeBuilder.build());
        }
    }
}
