/*
 * Converts configuration parameter types, typed values and parameter info between the SimplyBT and
 * API models. The create methods build API typed values directly from API passage mode schedules,
 * time profiles and VFU profiles.
 */
package com.valmerel.droid.argo.sdk.internal.model.cfg;

import com.valmerel.droid.argo.sdk.api.model.cfg.ArgoCfgParamInfo;
import com.valmerel.droid.argo.sdk.api.model.cfg.ArgoCfgParamType;
import com.valmerel.droid.argo.sdk.api.model.cfg.ArgoCfgParamTypedValue;
import com.valmerel.droid.argo.sdk.api.model.tp.ArgoPassageModeSchedule;
import com.valmerel.droid.argo.sdk.api.model.tp.ArgoTimeProfile;
import com.valmerel.droid.argo.sdk.api.model.vfu.ArgoVfuProfile;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamInfo;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamType;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue;

/**
 * Converts configuration parameters between the SimplyBT and the API model.
 */
public interface IArgoSbtCfgModelAdapter {

    /**
     * Unwrap methods go from API to SimplyBT and can reject a value with IllegalArgumentException.
     * Wrap methods go the other way and declare no exception.
     */
    SbtCfgParamType unwrapParamType(ArgoCfgParamType argoValue) throws IllegalArgumentException;

    ArgoCfgParamTypedValue wrapParamTypedValue(SbtCfgParamTypedValue sbtValue);

    /**
     * Like the other two create methods, this one rejects unusable input with
     * IllegalArgumentException.
     */
    ArgoCfgParamTypedValue createPassageModeScheduleParamTypedValue(ArgoPassageModeSchedule pms) throws IllegalArgumentException;

    ArgoCfgParamTypedValue createTimeProfileParamTypedValue(ArgoTimeProfile timeProfile) throws IllegalArgumentException;

    ArgoCfgParamTypedValue createVfuProfileParamTypedValue(ArgoVfuProfile vfuProfile) throws IllegalArgumentException;

    SbtCfgParamTypedValue unwrapParamTypedValue(ArgoCfgParamTypedValue argoValue) throws IllegalArgumentException;

    ArgoCfgParamInfo wrapParamInfo(SbtCfgParamInfo sbtValue);
}
