/*
 * Lists the kinds of value a config parameter can hold, from booleans and unsigned integers of
 * three widths to strings, byte arrays and whole profile objects.
 */
package com.valmerel.droid.argo.sdk.api.model.cfg;

/**
 * Configuration parameter value types.
 */
public enum ArgoCfgParamType {

    BOOLEAN,
    BOOLEAN_TRIGGER,
    UINT8,
    UINT16,
    UINT32,
    PICKER_UINT8,
    PICKER_UINT16,
    PICKER_UINT32,
    STEP_UINT8,
    STEP_UINT16,
    STEP_UINT32,
    STRING,
    PASSWORD,
    UBYTE_ARR,
    TIME_PROFILE,
    PASSAGE_MODE_SCHEDULE,
    VFU_PROFILE
}
