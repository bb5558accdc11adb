/*
 * Builds ArgoCfgParamTypedValue instances, one creator for each value kind. The isValid* and
 * isStringValid checks let callers test input before a create call that declares
 * IllegalArgumentException.
 */
package com.valmerel.droid.argo.sdk.api.model.cfg;

import com.valmerel.droid.argo.sdk.api.model.tp.ArgoPassageModeSchedule;
import com.valmerel.droid.argo.sdk.api.model.tp.ArgoTimeProfile;
import com.valmerel.droid.argo.sdk.api.model.vfu.ArgoVfuProfile;

/**
 * Creates configuration parameter values.
 */
public interface ArgoCfgParamTypedValueFactory {

    ArgoCfgParamTypedValue createBooleanValue(boolean value);

    /**
     * Neither boolean creator declares an exception, because every boolean is a valid input.
     */
    ArgoCfgParamTypedValue createBooleanTrigger(boolean value);

    /**
     * UINT8 and UINT16 take an int. UINT32 takes a long because its top value, 4294967295, does
     * not fit in an int.
     */
    boolean isValidUInt8(int value);

    ArgoCfgParamTypedValue createUInt8(int value) throws IllegalArgumentException;

    ArgoCfgParamTypedValue createPickerUInt8(int value) throws IllegalArgumentException;

    boolean isValidUInt16(int value);

    ArgoCfgParamTypedValue createUInt16(int value) throws IllegalArgumentException;

    ArgoCfgParamTypedValue createPickerUInt16(int value) throws IllegalArgumentException;

    boolean isValidUInt32(long value);

    ArgoCfgParamTypedValue createUInt32(long value) throws IllegalArgumentException;

    ArgoCfgParamTypedValue createPickerUInt32(long value) throws IllegalArgumentException;

    ArgoCfgParamTypedValue createPassageModeSchedule(ArgoPassageModeSchedule pms) throws IllegalArgumentException;

    ArgoCfgParamTypedValue createTimeProfile(ArgoTimeProfile timeProfile) throws IllegalArgumentException;

    ArgoCfgParamTypedValue createVfuProfile(ArgoVfuProfile vfuProfile) throws IllegalArgumentException;

    /**
     * Strings are the only kind tied to a reference value, whose getStringDataSizeMax can be
     * passed to the int overload below.
     */
    boolean isStringValid(String stringValue, ArgoCfgParamTypedValue refCfgValue) throws IllegalArgumentException;

    boolean isStringValid(String stringValue, int stringDataSizeMax) throws IllegalArgumentException;

    ArgoCfgParamTypedValue createString(String stringValue, ArgoCfgParamTypedValue refCfgValue) throws IllegalArgumentException;
}
