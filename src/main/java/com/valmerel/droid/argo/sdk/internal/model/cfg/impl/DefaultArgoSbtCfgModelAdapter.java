/*
 * Converts configuration parameter values and descriptions between the SBT model and the Argo
 * model. wrapParamTypedValue maps the SBT type to an Argo type through the enum mapper. For
 * passage mode schedule, time profile and VFU profile values, it also converts the payload with
 * the matching sub-adapter. wrapParamInfo runs every value it holds (current value, range bounds,
 * picker entries, step) through that same method. The create methods go the other way: they unwrap
 * an Argo object to build the SBT value and keep the Argo object as the payload, and
 * unwrapParamTypedValue recovers the SBT object from such a wrapper.
 */
package com.valmerel.droid.argo.sdk.internal.model.cfg.impl;

import com.valmerel.droid.argo.sdk.api.model.cfg.ArgoCfgParamInfo;
import com.valmerel.droid.argo.sdk.api.model.cfg.ArgoCfgParamType;
import com.valmerel.droid.argo.sdk.api.model.cfg.ArgoCfgParamTypedValue;
import com.valmerel.droid.argo.sdk.api.model.tp.ArgoPassageModeSchedule;
import com.valmerel.droid.argo.sdk.api.model.tp.ArgoTimeProfile;
import com.valmerel.droid.argo.sdk.api.model.vfu.ArgoVfuProfile;
import com.valmerel.droid.argo.sdk.internal.model.cfg.IArgoSbtCfgModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.core.ArgoModelWrapUtils;
import com.valmerel.droid.argo.sdk.internal.model.tp.IArgoSbtPassageModeScheduleModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.tp.IArgoSbtTimeProfileModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.vfu.IArgoSbtVfuProfileModelAdapter;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamInfo;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamType;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamValueRange;

public class DefaultArgoSbtCfgModelAdapter implements IArgoSbtCfgModelAdapter {
    /**
     * Translates between SbtCfgParamType and ArgoCfgParamType in both directions; each adapter
     * instance builds its own mapper.
     */
    private final DefaultArgoCfgParamTypeEnumMapper cfgParamTypeEnumMapper = new DefaultArgoCfgParamTypeEnumMapper();
    private final IArgoSbtPassageModeScheduleModelAdapter passageModeScheduleModelAdapter;
    private final IArgoSbtTimeProfileModelAdapter timeProfileModelAdapter;
    private final IArgoSbtVfuProfileModelAdapter vfuProfileModelAdapter;

    public DefaultArgoSbtCfgModelAdapter(
            IArgoSbtPassageModeScheduleModelAdapter passageModeScheduleModelAdapter,
            IArgoSbtTimeProfileModelAdapter timeProfileModelAdapter,
            IArgoSbtVfuProfileModelAdapter vfuProfileModelAdapter)
            throws IllegalArgumentException {
        // All three sub-adapters are required up front, since both the wrap path and the create
        // methods call them without further null checks.
        ArgUtils.assertNotNull(passageModeScheduleModelAdapter);
        ArgUtils.assertNotNull(timeProfileModelAdapter);
        ArgUtils.assertNotNull(vfuProfileModelAdapter);
        this.passageModeScheduleModelAdapter = passageModeScheduleModelAdapter;
        this.timeProfileModelAdapter = timeProfileModelAdapter;
        this.vfuProfileModelAdapter = vfuProfileModelAdapter;
    }

    @Override
    public SbtCfgParamType unwrapParamType(ArgoCfgParamType argoValue) throws IllegalArgumentException {
        // Argo-to-SBT direction of the same mapper that wrapParamTypedValue uses for SBT-to-Argo.
        return cfgParamTypeEnumMapper.getForeignEntity(argoValue);
    }

    @Override
    public SbtArgoCfgParamTypedValue wrapParamTypedValue(SbtCfgParamTypedValue sbtValue) {
        if (sbtValue == null)
            return null;
        SbtCfgParamType type = sbtValue.getType();
        ArgoCfgParamType argoValue = cfgParamTypeEnumMapper.getArgoValue(type);
        // A type with no Argo counterpart is rejected with the SBT type in the message, so no
        // wrapper is ever built with a null type.
        if (argoValue == null)
            throw new IllegalArgumentException("unsupported type: " + type);
        // Only the three structured types get a converted payload; for every other type, such as
        // UINT8, paramValue stays null and the wrapper's scalar getters read straight from the SBT
        // value instead.
        Object paramValue = null;
        switch (argoValue) {
            case PASSAGE_MODE_SCHEDULE:
                paramValue = passageModeScheduleModelAdapter.wrapPassageModeSchedule(
                        sbtValue.getValueAsPassageModeSchedule());
                break;
            case TIME_PROFILE:
                paramValue = timeProfileModelAdapter.wrapTimeProfile(sbtValue.getValueAsTimeProfile());
                break;
            case VFU_PROFILE:
                paramValue = vfuProfileModelAdapter.wrapVfuProfile(sbtValue.getValueAsVfuProfile());
                break;
        }
        // The wrapper keeps both the SBT original, which unwrapParamTypedValue later hands back,
        // and the converted payload.
        return new SbtArgoCfgParamTypedValue(
                sbtValue,
                argoValue,
                paramValue);
    }

    @Override
    public ArgoCfgParamTypedValue createPassageModeScheduleParamTypedValue(
            ArgoPassageModeSchedule pms) throws IllegalArgumentException {
        ArgUtils.assertNotNull(pms);
        // The Argo schedule is unwrapped to SBT form to build the SBT typed value, then stored
        // itself as the payload, so getValueAsPassageModeSchedule on the result returns this same
        // pms instance instead of a re-wrapped copy.
        SbtCfgParamTypedValue sbtTypedValue = SbtCfgParamTypedValue.createPassageModeSchedule(
                passageModeScheduleModelAdapter.unwrapPassageModeSchedule(pms));
        return new SbtArgoCfgParamTypedValue(sbtTypedValue,
                ArgoCfgParamType.PASSAGE_MODE_SCHEDULE,
                pms);
    }

    @Override
    public ArgoCfgParamTypedValue createTimeProfileParamTypedValue(ArgoTimeProfile timeProfile)
            throws IllegalArgumentException {
        ArgUtils.assertNotNull(timeProfile);
        // Same pattern as the passage mode schedule case: the SBT value is built from the
        // unwrapped profile, and the caller's ArgoTimeProfile instance becomes the payload.
        SbtCfgParamTypedValue sbtTypedValue = SbtCfgParamTypedValue.createTimeProfile(
                timeProfileModelAdapter.unwrapTimeProfile(timeProfile));
        return new SbtArgoCfgParamTypedValue(sbtTypedValue,
                ArgoCfgParamType.TIME_PROFILE,
                timeProfile);
    }

    @Override
    public ArgoCfgParamTypedValue createVfuProfileParamTypedValue(ArgoVfuProfile vfuProfile)
            throws IllegalArgumentException {
        ArgUtils.assertNotNull(vfuProfile);
        // Same pattern again, with the caller's ArgoVfuProfile kept as the payload.
        SbtCfgParamTypedValue sbtTypedValue = SbtCfgParamTypedValue.createVfuProfile(
                vfuProfileModelAdapter.unwrapVfuProfile(vfuProfile));
        return new SbtArgoCfgParamTypedValue(sbtTypedValue,
                ArgoCfgParamType.VFU_PROFILE,
                vfuProfile);
    }

    @Override
    public SbtCfgParamTypedValue unwrapParamTypedValue(ArgoCfgParamTypedValue argoValue)
            throws IllegalArgumentException {
        // Null passes through as null, mirroring wrapParamTypedValue.
        if (argoValue == null)
            return null;
        // The expected wrapper class is SbtArgoCfgParamTypedValue, the type that every wrap and
        // create method here returns.
        return ArgoModelWrapUtils.unwrapForeignEntity(argoValue,
                SbtArgoCfgParamTypedValue.class);
    }

    @Override
    public ArgoCfgParamInfo wrapParamInfo(SbtCfgParamInfo sbtValue) {
        if (sbtValue == null)
            return null;
        // The current value is always wrapped; a null current value gives null here, which the
        // SbtArgoCfgParamInfo constructor then rejects through its non-null check.
        SbtArgoCfgParamTypedValue currentValue = wrapParamTypedValue(sbtValue.getCurrentValue());
        SbtArgoCfgParamTypedValue valueRangeMin = null;
        SbtArgoCfgParamTypedValue valueRangeMax = null;
        // Min and max are wrapped together; hasValueRange on the result checks only the min.
        if (sbtValue.hasValueRange()) {
            SbtCfgParamValueRange valueRange = sbtValue.getValueRange();
            valueRangeMin = wrapParamTypedValue(valueRange.getMinValue());
            valueRangeMax = wrapParamTypedValue(valueRange.getMaxValue());
        }
        ArgoCfgParamTypedValue[] pickerValues = null;
        if (sbtValue.hasPickerValues()) {
            SbtCfgParamTypedValue[] sbtPickerValues = sbtValue.getPickerValues().getValues();
            // A fresh array is built here, so the info object does not share its picker array with
            // the SBT side; a null entry in the SBT array becomes a null entry here.
            pickerValues = new ArgoCfgParamTypedValue[sbtPickerValues.length];
            for (int i=0; i<sbtPickerValues.length; ++i) {
                pickerValues[i] = wrapParamTypedValue(sbtPickerValues[i]);
            }
        }
        // Left null when absent, so hasStepValue on the result reports false.
        SbtArgoCfgParamTypedValue stepValue = null;
        if (sbtValue.hasStepValue()) {
            stepValue = wrapParamTypedValue(sbtValue.getStepValue());
        }
        return new SbtArgoCfgParamInfo(
                sbtValue,
                currentValue,
                valueRangeMin,
                valueRangeMax,
                pickerValues,
                stepValue);
    }
}
