/*
 * Exposes an SbtTpValidityRange through ArgoTpValidityRange: the enabled flag, and the start and
 * end either as a raw timestamp value or as a Date. It also reports whether start or end equals
 * the library's no-limitation constants. The Builder forwards to SbtTpValidityRange.Builder. It
 * turns a long into an SbtTimestamp through its constructor and a Date through
 * SbtTimestamp.fromDate, and the unlimited setters store the same constants the getters compare
 * against.
 */
package com.valmerel.droid.argo.sdk.internal.model.tp.impl;

import com.valmerel.droid.argo.sdk.api.model.tp.ArgoTpValidityRange;
import com.valmerel.droid.argo.sdk.internal.model.core.AbstractArgoModelForeignEntityWrapper;
import com.valmerel.io.simplybt.core.model.SbtTimestamp;
import com.valmerel.io.simplybt.core.model.tp.SbtTpValidityRange;

import java.util.Date;

class SbtArgoTpValidityRange
        extends AbstractArgoModelForeignEntityWrapper<SbtTpValidityRange>
        implements ArgoTpValidityRange {

    /**
     * The wrapper keeps no state of its own, so every getter reads the wrapped entity.
     */
    SbtArgoTpValidityRange(final SbtTpValidityRange sbtValue) throws IllegalArgumentException {
        super(sbtValue);
    }

    @Override
    public boolean isEnabled() {
        return wrappedEntity.isEnabled();
    }

    @Override
    public boolean isStartUnlimited() {

        return SbtTpValidityRange.NO_LIMITATION_START.equals(wrappedEntity.getStart());
    }

    @Override
    public long getStartTs() {

        return wrappedEntity.getStart().getValue();
    }

    @Override
    public Date getStartAsDate() {
        return wrappedEntity.getStart().toDate();
    }

    @Override
    public boolean isEndUnlimited() {

        return SbtTpValidityRange.NO_LIMITATION_END.equals(wrappedEntity.getEnd());
    }

    @Override
    public long getEndTs() {

        return wrappedEntity.getEnd().getValue();
    }

    @Override
    public Date getEndAsDate() {
        return wrappedEntity.getEnd().toDate();
    }

    /**
     * Both the long and the Date setters store an SbtTimestamp. The long form pairs with
     * getStartTs and getEndTs, and the Date form with the as-Date getters.
     */
    static class Builder implements ArgoTpValidityRange.Builder {

        private final SbtTpValidityRange.Builder sbtBuilder;

        Builder() {
            sbtBuilder = new SbtTpValidityRange.Builder();
        }

        Builder(final SbtTpValidityRange sbtOther) throws IllegalArgumentException {
            sbtBuilder = new SbtTpValidityRange.Builder(sbtOther);
        }

        @Override
        public Builder setEnabled(boolean enabled) {
            sbtBuilder.setEnabled(enabled);

            return this;
        }

        @Override
        public Builder setStartUnlimited() {
            sbtBuilder.setStart(SbtTpValidityRange.NO_LIMITATION_START);

            return this;
        }

        @Override
        public Builder setStart(final long startTs) throws IllegalArgumentException {
            sbtBuilder.setStart(new SbtTimestamp(startTs));

            return this;
        }

        @Override
        public Builder setStart(Date start) throws IllegalArgumentException {
            sbtBuilder.setStart(SbtTimestamp.fromDate(start));

            return this;
        }

        @Override
        public Builder setEndUnlimited() {
            sbtBuilder.setEnd(SbtTpValidityRange.NO_LIMITATION_END);

            return this;
        }

        @Override
        public Builder setEnd(final long endTs) throws IllegalArgumentException {
            sbtBuilder.setEnd(new SbtTimestamp(endTs));

            return this;
        }

        @Override
        public Builder setEnd(Date end) throws IllegalArgumentException {
            sbtBuilder.setEnd(SbtTimestamp.fromDate(end));

            return this;
        }

        @Override
        public SbtArgoTpValidityRange build() {

            return new SbtArgoTpValidityRange(sbtBuilder.build());
        }
    }
}
