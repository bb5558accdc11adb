/*
 * Wraps an SbtTimeProfile so it can be used through the ArgoTimeProfile interface, exposing its
 * validity range and two time ranges as the package's own wrapper types. The constructor wraps
 * each of the three parts once, and the getters hand back those stored wrappers. The nested
 * Builder works in the opposite direction: each setter checks for null, gets the underlying Sbt
 * value out of an Argo wrapper, and passes it to an SbtTimeProfile.Builder. build() then builds
 * the Sbt profile and wraps it again.
 */
package com.valmerel.droid.argo.sdk.internal.model.tp.impl;

import com.valmerel.droid.argo.sdk.api.model.tp.ArgoTimeProfile;
import com.valmerel.droid.argo.sdk.api.model.tp.ArgoTpTimeRange;
import com.valmerel.droid.argo.sdk.api.model.tp.ArgoTpValidityRange;
import com.valmerel.droid.argo.sdk.internal.model.core.AbstractArgoModelForeignEntityWrapper;
import com.valmerel.droid.argo.sdk.internal.model.core.ArgoModelWrapUtils;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.core.model.tp.SbtTimeProfile;
import com.valmerel.io.simplybt.core.model.tp.SbtTpTimeRange;
import com.valmerel.io.simplybt.core.model.tp.SbtTpValidityRange;

public class SbtArgoTimeProfile extends AbstractArgoModelForeignEntityWrapper<SbtTimeProfile> implements ArgoTimeProfile {

    /**
     * These three wrappers are created once in the constructor from the wrapped profile's parts,
     * so each getter returns the same instance on every call.
     */
    private final ArgoTpValidityRange argoValidityRange;
    private final ArgoTpTimeRange argoTimeRange1;
    private final ArgoTpTimeRange argoTimeRange2;

    /**
     * The constructor is package-private, and Builder.build() below calls it.
     */
    SbtArgoTimeProfile(final SbtTimeProfile sbtValue) {
        super(sbtValue);

        argoValidityRange = new SbtArgoTpValidityRange(sbtValue.getValidityRange());
        argoTimeRange1 = new SbtArgoTpTimeRange(sbtValue.getTimeRange1());
        argoTimeRange2 = new SbtArgoTpTimeRange(sbtValue.getTimeRange2());
    }

    @Override
    public ArgoTpValidityRange getValidityRange() {
        return argoValidityRange;
    }

    @Override
    public ArgoTpTimeRange getTimeRange1() {
        return argoTimeRange1;
    }

    @Override
    public ArgoTpTimeRange getTimeRange2() {
        return argoTimeRange2;
    }

    /**
     * Argo values are not stored here. Each setter converts its argument at once and keeps only
     * the Sbt builder's state.
     */
    static class Builder implements ArgoTimeProfile.Builder {

        private final SbtTimeProfile.Builder sbtBuilder;

        Builder() {
            sbtBuilder = new SbtTimeProfile.Builder();
        }

        /**
         * Starts from an existing profile's values, so a caller can change some parts and keep the
         * rest.
         */
        Builder(final SbtTimeProfile sbtOther) {
            sbtBuilder = new SbtTimeProfile.Builder(sbtOther);
        }

        @Override
        public Builder setValidityRange(final ArgoTpValidityRange validityRange)
                throws IllegalArgumentException {
            // The null check runs before unwrapping. unwrapForeignEntity is given
            // SbtArgoTpValidityRange.class, so the argument is expected to be this package's
            // wrapper type.
            ArgUtils.assertNotNull(validityRange);
            final SbtTpValidityRange range =
                    ArgoModelWrapUtils.unwrapForeignEntity(validityRange,
                            SbtArgoTpValidityRange.class);

            sbtBuilder.setValidityRange(range);

            return this;
        }

        @Override
        public Builder setTimeRange1(final ArgoTpTimeRange timeRange1) throws IllegalArgumentException {
            ArgUtils.assertNotNull(timeRange1);
            final SbtTpTimeRange range =
                    ArgoModelWrapUtils.unwrapForeignEntity(timeRange1, SbtArgoTpTimeRange.class);

            sbtBuilder.setTimeRange1(range);

            return this;
        }

        @Override
        public Builder setTimeRange2(final ArgoTpTimeRange timeRange2) throws IllegalArgumentException {
            ArgUtils.assertNotNull(timeRange2);
            final SbtTpTimeRange range =
                    ArgoModelWrapUtils.unwrapForeignEntity(timeRange2, SbtArgoTpTimeRange.class);

            sbtBuilder.setTimeRange2(range);

            return this;
        }

        @Override
        public SbtArgoTimeProfile build() {

            // Each call builds a new Sbt profile from the builder's current state. The constructor
            // then creates fresh wrappers for its parts.
            return new SbtArgoTimeProfile(sbtBuilder.build());
        }
    }


}
