/*
 * Describes one device config parameter: its key, group and value type, the flags that limit
 * editing, its current value, and any constraint on it, which can be a min/max range, a picker
 * list or a step.
 */
package com.valmerel.droid.argo.sdk.api.model.cfg;

/**
 * A device configuration parameter: key, flags, current value and allowed values.
 */
public interface ArgoCfgParamInfo {

    int getKey();

    int getGroup();

    ArgoCfgParamType getValueType();

    boolean isWritable();

    boolean isSystemCritical();

    boolean isHidden();

    boolean isDeveloperMode();

    boolean isLocked();

    ArgoCfgParamTypedValue getCurrentValue();

    /**
     * Each has* guard pairs with the getters that follow it, so check the guard before reading
     * those getters.
     */
    boolean hasValueRange();

    ArgoCfgParamTypedValue getValueRangeMin();

    ArgoCfgParamTypedValue getValueRangeMax();

    boolean isValueInRange(ArgoCfgParamTypedValue value) throws IllegalArgumentException;

    boolean hasPickerValues();

    ArgoCfgParamTypedValue[] getPickerValues();

    boolean hasStepValue();

    ArgoCfgParamTypedValue getStepValue();
}
