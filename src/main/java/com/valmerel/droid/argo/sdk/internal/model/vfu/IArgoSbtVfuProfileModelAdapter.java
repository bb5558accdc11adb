/*
 * Supplies a default VFU profile, converts profiles in both directions, and creates builders that
 * start empty or from an existing profile.
 */
package com.valmerel.droid.argo.sdk.internal.model.vfu;

import com.valmerel.droid.argo.sdk.api.model.vfu.ArgoVfuProfile;
import com.valmerel.io.simplybt.core.model.vfu.SbtVfuProfile;

/**
 * Converts VFU profiles between the SimplyBT and the API model.
 */
public interface IArgoSbtVfuProfileModelAdapter {

    ArgoVfuProfile getDefaultVfuProfile();

    ArgoVfuProfile wrapVfuProfile(SbtVfuProfile sbtValue) throws IllegalArgumentException;

    /**
     * Both conversions and the copy builder can reject input with IllegalArgumentException.
     */
    SbtVfuProfile unwrapVfuProfile(ArgoVfuProfile argoValue) throws IllegalArgumentException;

    ArgoVfuProfile.Builder createVfuProfileBuilder();

    ArgoVfuProfile.Builder createVfuProfileBuilder(ArgoVfuProfile other) throws IllegalArgumentException;
}
