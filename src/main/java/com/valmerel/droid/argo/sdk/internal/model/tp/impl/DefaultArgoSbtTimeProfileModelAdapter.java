/*
 * Bridges Argo time profiles, their validity ranges and time ranges to SimplyBT types. For each of
 * the three it offers an empty builder and a builder seeded from an existing value. A seeded
 * builder unwraps the value to its SimplyBT entity and starts from that. Time profiles also have
 * explicit wrap and unwrap methods, and a default profile is built once from an empty builder.
 * Validity and time ranges are unwrapped inline through ArgoModelWrapUtils, each against its own
 * wrapper class.
 */
package com.valmerel.droid.argo.sdk.internal.model.tp.impl;

import com.valmerel.droid.argo.sdk.api.model.tp.ArgoTimeProfile;
import com.valmerel.droid.argo.sdk.api.model.tp.ArgoTpTimeRange;
import com.valmerel.droid.argo.sdk.api.model.tp.ArgoTpValidityRange;
import com.valmerel.droid.argo.sdk.internal.model.core.ArgoModelWrapUtils;
import com.valmerel.droid.argo.sdk.internal.model.tp.IArgoSbtTimeProfileModelAdapter;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.core.model.tp.SbtTimeProfile;
import com.valmerel.io.simplybt.core.model.tp.SbtTpTimeRange;
import com.valmerel.io.simplybt.core.model.tp.SbtTpValidityRange;

public class DefaultArgoSbtTimeProfileModelAdapter implements IArgoSbtTimeProfileModelAdapter {

    /**
     * Built once in the constructor from an untouched builder. getDefaultTimeProfile returns this
     * same instance on every call.
     */
    private final ArgoTimeProfile defaultTimeProfile;

    public DefaultArgoSbtTimeProfileModelAdapter() {
        defaultTimeProfile = new SbtArgoTimeProfile.Builder().build();
    }

    @Override
    public ArgoTimeProfile getDefaultTimeProfile() {
        return defaultTimeProfile;
    }

    @Override
    public ArgoTimeProfile.Builder createTimeProfileBuilder() {
        return new SbtArgoTimeProfile.Builder();
    }

    /**
     * Null is rejected first, then the profile is unwrapped through unwrapTimeProfile, so a copy
     * goes through the same path as any other unwrap.
     */
    @Override
    public ArgoTimeProfile.Builder createTimeProfileBuilder(ArgoTimeProfile other) throws IllegalArgumentException {
        ArgUtils.assertNotNull(other);
        final SbtTimeProfile sbtOther = unwrapTimeProfile(other);
        return new SbtArgoTimeProfile.Builder(sbtOther);
    }

    @Override
    public ArgoTpValidityRange.Builder createTpValidityRangeBuilder() {
        return new SbtArgoTpValidityRange.Builder();
    }

    /**
     * Validity ranges have no unwrap method on this adapter, so the unwrap call is made directly
     * with SbtArgoTpValidityRange as the expected class.
     */
    @Override
    public ArgoTpValidityRange.Builder createTpValidityRangeBuilder(ArgoTpValidityRange other)
            throws IllegalArgumentException {
        ArgUtils.assertNotNull(other);
        final SbtTpValidityRange sbtOther = ArgoModelWrapUtils.unwrapForeignEntity(other, SbtArgoTpValidityRange.class);
        return new SbtArgoTpValidityRange.Builder(sbtOther);
    }

    @Override
    public ArgoTpTimeRange.Builder createTpTimeRangeBuilder() {
        return new SbtArgoTpTimeRange.Builder();
    }

    /**
     * Same pattern as the validity range builder, but checked against SbtArgoTpTimeRange.
     */
    @Override
    public ArgoTpTimeRange.Builder createTpTimeRangeBuilder(ArgoTpTimeRange other) throws IllegalArgumentException {
        ArgUtils.assertNotNull(other);
        final SbtTpTimeRange sbtOther = ArgoModelWrapUtils.unwrapForeignEntity(other, SbtArgoTpTimeRange.class);
        return new SbtArgoTpTimeRange.Builder(sbtOther);
    }

    /**
     * Null maps to null. Otherwise every call creates a new wrapper around the given profile.
     */
    @Override
    public ArgoTimeProfile wrapTimeProfile(SbtTimeProfile sbtTimeProfile) throws IllegalArgumentException {
        return sbtTimeProfile == null ? null : new SbtArgoTimeProfile(sbtTimeProfile);
    }

    @Override
    public SbtTimeProfile unwrapTimeProfile(ArgoTimeProfile argoTimeProfile) throws IllegalArgumentException {
        return ArgoModelWrapUtils.unwrapForeignEntity(argoTimeProfile, SbtArgoTimeProfile.class);
    }
}
