/*
 * Bridges the SimplyBT VFU profile model and the Argo API model by wrapping each SbtVfuProfile in
 * an SbtArgoVfuProfile and unwrapping it again, with null mapped to null in both directions.
 * Builders are created either empty or seeded from the SbtVfuProfile found inside an existing Argo
 * profile, so an edited copy starts from the original's values. A default profile is built once
 * per adapter from an untouched SbtVfuProfile.Builder, and every call to getDefaultVfuProfile
 * returns that same instance.
 */
package com.valmerel.droid.argo.sdk.internal.model.vfu.impl;

import com.valmerel.droid.argo.sdk.api.model.vfu.ArgoVfuProfile;
import com.valmerel.droid.argo.sdk.internal.model.core.ArgoModelWrapUtils;
import com.valmerel.droid.argo.sdk.internal.model.vfu.IArgoSbtVfuProfileModelAdapter;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.core.model.vfu.SbtVfuProfile;

public class DefaultArgoSbtVfuProfileModelAdapter implements IArgoSbtVfuProfileModelAdapter
    {
    private final ArgoVfuProfile defaultVfuProfile;


    public DefaultArgoSbtVfuProfileModelAdapter()
        {
        SbtVfuProfile.Builder sbtBuilder = new SbtVfuProfile.Builder();
        defaultVfuProfile = new SbtArgoVfuProfile(sbtBuilder.build());
        }


    @Override
    public ArgoVfuProfile getDefaultVfuProfile()
        { return defaultVfuProfile; }


    @Override
    public ArgoVfuProfile wrapVfuProfile(SbtVfuProfile sbtValue) throws IllegalArgumentException
        {
        if (sbtValue == null)
            return null;
        else
            return new SbtArgoVfuProfile(sbtValue);
        }


    @Override
    public SbtVfuProfile unwrapVfuProfile(ArgoVfuProfile argoValue) throws IllegalArgumentException
        {
        if (argoValue == null)
            return null;
        else
            return ArgoModelWrapUtils.unwrapForeignEntity(argoValue, SbtArgoVfuProfile.class);
        }


    @Override
    public ArgoVfuProfile.Builder createVfuProfileBuilder()
        {
        SbtArgoVfuProfile.Builder result = new SbtArgoVfuProfile.Builder();
        return result;
        }


    @Override
    public ArgoVfuProfile.Builder createVfuProfileBuilder(ArgoVfuProfile other) throws IllegalArgumentException
        {
        // Checked here because unwrapVfuProfile would quietly turn a null argument into a null
        // SbtVfuProfile instead of rejecting it.
        ArgUtils.assertNotNull(other);
        SbtVfuProfile otherSbt = unwrapVfuProfile(other);
        SbtArgoVfuProfile.Builder result = new SbtArgoVfuProfile.Builder(otherSbt);
        return result;
        }
    }
