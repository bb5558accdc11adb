/*
 * Wraps an SBT configuration parameter description for the Argo API. Key, group and flag queries
 * are answered straight from the SBT object, while its values are held already converted to Argo
 * typed values by the adapter. The value type is taken from the current value. isValueInRange
 * checks a candidate against the stored bounds, using int or long getters depending on that type.
 */
package com.valmerel.droid.argo.sdk.internal.model.cfg.impl;

import com.valmerel.droid.argo.sdk.api.model.cfg.ArgoCfgParamInfo;
import com.valmerel.droid.argo.sdk.api.model.cfg.ArgoCfgParamType;
import com.valmerel.droid.argo.sdk.api.model.cfg.ArgoCfgParamTypedValue;
import com.valmerel.droid.argo.sdk.internal.model.core.AbstractArgoModelForeignEntityWrapper;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamInfo;

class SbtArgoCfgParamInfo
        extends AbstractArgoModelForeignEntityWrapper<SbtCfgParamInfo>
        implements ArgoCfgParamInfo {
    private final ArgoCfgParamTypedValue currentValue;
    private final ArgoCfgParamTypedValue valueRangeMin;
    private final ArgoCfgParamTypedValue valueRangeMax;
    private final ArgoCfgParamTypedValue[] pickerValues;
    private final ArgoCfgParamTypedValue stepValue;

    SbtArgoCfgParamInfo(
            SbtCfgParamInfo sbtValue,
            ArgoCfgParamTypedValue currentValue,
            ArgoCfgParamTypedValue valueRangeMin,
            ArgoCfgParamTypedValue valueRangeMax,
            ArgoCfgParamTypedValue[] pickerValues,
            ArgoCfgParamTypedValue stepValue)
            throws IllegalArgumentException {
        super(sbtValue);
        // The current value is mandatory because getValueType derives from it; the range, picker
        // and step values may be null, meaning absent.
        ArgUtils.assertNotNull(currentValue);
        this.currentValue = currentValue;
        this.valueRangeMin = valueRangeMin;
        this.valueRangeMax = valueRangeMax;
        // The array is stored as given; wrapParamInfo passes in a freshly built one.
        this.pickerValues = pickerValues;
        this.stepValue = stepValue;
    }

    @Override
    public int getKey() {
        // Key and group come from the SBT objects' getValue as plain ints.
        return wrappedEntity.getKey().getValue();
    }

    @Override
    public int getGroup() {
        return wrappedEntity.getGroup().getValue();
    }

    @Override
    public ArgoCfgParamType getValueType() {
        return currentValue.getType();
    }

    @Override
    public boolean isWritable() {
        return wrappedEntity.getFlags().isWritable();
    }

    @Override
    public boolean isSystemCritical() {
        return wrappedEntity.getFlags().isSystemCritical();
    }

    @Override
    public boolean isHidden() {
        return wrappedEntity.getFlags().isHidden();
    }

    @Override
    public boolean isDeveloperMode() {
        return wrappedEntity.getFlags().isDeveloperMode();
    }

    @Override
    public boolean isLocked() {
        return wrappedEntity.getFlags().isLocked();
    }

    @Override
    public ArgoCfgParamTypedValue getCurrentValue() {
        return currentValue;
    }

    @Override
    public boolean hasValueRange() {
        // Only the min is checked; the adapter sets min and max together from the same SBT range.
        return valueRangeMin != null;
    }

    @Override
    public ArgoCfgParamTypedValue getValueRangeMin() {
        return valueRangeMin;
    }

    @Override
    public ArgoCfgParamTypedValue getValueRangeMax() {
        return valueRangeMax;
    }

    @Override
    public boolean isValueInRange(ArgoCfgParamTypedValue value)
            throws IllegalArgumentException {
        ArgUtils.assertNotNull(value);
        ArgoCfgParamType valueType = getValueType();
        // A candidate of another type is an error, not merely out of range.
        if (!valueType.equals(value.getType()))
            throw new IllegalArgumentException("type mismatch - exp: " + valueType);

        // With no range, any value of the right type is accepted.
        if (!hasValueRange())
            return true;

        // Bounds are inclusive: for UINT8 with min 1 and max 10, a value of 10 passes and 11
        // fails; the 32-bit types compare through the long getters instead of the int ones.
        switch (valueType) {
            case UINT8:
            case UINT16:
            case STEP_UINT8:
            case STEP_UINT16: {
                int min = valueRangeMin.getValueAsInt();
                int max = valueRangeMax.getValueAsInt();
                int val = value.getValueAsInt();
                return min <= val && max >= val;
            }
            case UINT32:
            case STEP_UINT32: {
                long min = valueRangeMin.getValueAsLong();
                long max = valueRangeMax.getValueAsLong();
                long val = value.getValueAsLong();
                return min <= val && max >= val;
            }
            // Any other type that carries a range, such as strings or profiles, reports false
            // rather than throwing.
            default:
                return false;
        }
    }

    @Override
    public boolean hasPickerValues() {
        return pickerValues != null;
    }

    @Override
    public ArgoCfgParamTypedValue[] getPickerValues() {
        // Returns a copy so callers cannot replace entries in the stored array; the elements
        // themselves are shared.
        return pickerValues == null ? null : pickerValues.clone();
    }

    @Override
    public boolean hasStepValue() {
        return stepValue != null;
    }

    @Override
    public ArgoCfgParamTypedValue getStepValue() {
        return stepValue;
    }
}
