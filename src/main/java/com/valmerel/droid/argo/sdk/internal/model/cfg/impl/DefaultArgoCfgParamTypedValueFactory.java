/*
 * Builds Argo configuration parameter values, every one of them returned by the config model
 * adapter. Scalar values (booleans, triggers, unsigned ints, pickers, strings) are first made as
 * SBT typed values by that model's static factories and then wrapped through the adapter's
 * wrapParamTypedValue, while passage mode schedules, time profiles and VFU profiles go whole to
 * dedicated adapter methods. The isValid methods let callers check ranges and string sizes before
 * creating, and string values take their size limit from an existing string-typed reference value.
 */
package com.valmerel.droid.argo.sdk.internal.model.cfg.impl;

import com.valmerel.droid.argo.sdk.api.model.cfg.ArgoCfgParamTypedValue;
import com.valmerel.droid.argo.sdk.api.model.cfg.ArgoCfgParamTypedValueFactory;
import com.valmerel.droid.argo.sdk.api.model.tp.ArgoPassageModeSchedule;
import com.valmerel.droid.argo.sdk.api.model.tp.ArgoTimeProfile;
import com.valmerel.droid.argo.sdk.api.model.vfu.ArgoVfuProfile;
import com.valmerel.droid.argo.sdk.internal.model.cfg.IArgoSbtCfgModelAdapter;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.IntConstants;

public class DefaultArgoCfgParamTypedValueFactory implements ArgoCfgParamTypedValueFactory {

    /*
     * internal final static members
     */
    private static final java.nio.charset.Charset STRING_VALUE_CHARSET =
      java.nio.charset.Charset.forName("UTF-8");


    /*
     * internal final members
     */
    private final IArgoSbtCfgModelAdapter cfgModelAdapter;

    /*
     * public constructor
     */
    public DefaultArgoCfgParamTypedValueFactory(final IArgoSbtCfgModelAdapter cfgModelAdapter)
      throws IllegalArgumentException{

        // check args
        ArgUtils.assertNotNull(cfgModelAdapter);

        // The adapter produces every returned value, so it is required to be non-null at
        // construction.
        this.cfgModelAdapter = cfgModelAdapter;
    }


    /*
     * public ArgoCfgParamTypedValueFactory
     */

    @Override
    public ArgoCfgParamTypedValue createBooleanValue(final boolean value) {
        // Boolean and trigger values differ only in the SBT factory used; both are wrapped the
        // same way.
        final com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue cfgBooleanValue =
          com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue.createBooleanValue(value);
        return create(cfgBooleanValue);
    }

    @Override
    public ArgoCfgParamTypedValue createBooleanTrigger(final boolean value) {
        final com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue cfgBooleanValue =
          com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue.createBooleanTrigger(value);
        return create(cfgBooleanValue);
    }

    @Override
    public boolean isValidUInt8(final int value) {
        // A side-effect-free range check through IntConstants; the uint16 and uint32 checks follow
        // the same pattern, the latter taking a long so the whole unsigned 32-bit range fits.
        return IntConstants.isUInt8(value);
    }

    @Override
    public ArgoCfgParamTypedValue createUInt8(final int value)
        throws IllegalArgumentException {
        final com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue cfgUInt8Value =
          com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue.createUInt8(value);
        return create(cfgUInt8Value);
    }

    @Override
    public ArgoCfgParamTypedValue createPickerUInt8(final int value)
        throws IllegalArgumentException {
        // Picker values come from the SBT picker factory instead of the plain uint factory of the
        // same width.
        final com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue cfgUInt8PickerValue =
          com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue.createUInt8Picker(value);
        return create(cfgUInt8PickerValue);
    }

    @Override
    public boolean isValidUInt16(final int value) {
        return IntConstants.isUInt16(value);
    }

    @Override
    public ArgoCfgParamTypedValue createUInt16(final int value)
        throws IllegalArgumentException {
        final com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue cfgUInt16Value =
          com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue.createUInt16(value);
        return create(cfgUInt16Value);
    }

    @Override
    public ArgoCfgParamTypedValue createPickerUInt16(final int value)
        throws IllegalArgumentException {
        final com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue cfgUInt16PickerValue =
          com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue.createUInt16Picker(value);
        return create(cfgUInt16PickerValue);
    }

    @Override
    public boolean isValidUInt32(final long value) {
        return IntConstants.isUInt32(value);
    }

    @Override
    public ArgoCfgParamTypedValue createUInt32(final long value)
        throws IllegalArgumentException {
        final com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue cfgUInt32Value =
          com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue.createUInt32(value);
        return create(cfgUInt32Value);
    }

    @Override
    public ArgoCfgParamTypedValue createPickerUInt32(final long value)
        throws IllegalArgumentException {
        final com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue cfgUInt32PickerValue =
          com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue.createUInt32Picker(value);
        return create(cfgUInt32PickerValue);
    }

    @Override
    public ArgoCfgParamTypedValue createPassageModeSchedule (final ArgoPassageModeSchedule pms)
      throws IllegalArgumentException {
        // Composite values skip create(): the adapter converts the Argo schedule itself, and the
        // time and VFU profile methods below do the same.
        return this.cfgModelAdapter.createPassageModeScheduleParamTypedValue(pms);
    }

    @Override
    public ArgoCfgParamTypedValue createTimeProfile(final ArgoTimeProfile timeProfile)
        throws IllegalArgumentException {
        return this.cfgModelAdapter.createTimeProfileParamTypedValue(timeProfile);
    }

    @Override
    public ArgoCfgParamTypedValue createVfuProfile(final ArgoVfuProfile vfuProfile)
        throws IllegalArgumentException {
        return this.cfgModelAdapter.createVfuProfileParamTypedValue(vfuProfile);
    }

    @Override
    public boolean isStringValid (final String stringValue, final ArgoCfgParamTypedValue refCfgValue)
      throws IllegalArgumentException {

        // check args
        doAssertStringParamValue(refCfgValue);

        // The reference only supplies the byte limit; its current string content plays no part.
        return this.isStringValid(stringValue, refCfgValue.getStringDataSizeMax());
    }

    @Override
    public boolean isStringValid (final String stringValue, final int stringDataSizeMax)
      throws IllegalArgumentException {

        // check args
        ArgUtils.assertUInt(stringDataSizeMax);

        // cases
        if (stringValue == null) {
            // The limit is asserted before this null check, so an invalid limit throws even when
            // the string is null; a null string with a valid limit is simply invalid.
            return false;
        }

        // check size in bytes
        final int stringDataSize = stringValue.getBytes(STRING_VALUE_CHARSET).length;
        // Size is counted in UTF-8 bytes, not characters: "é" encodes to 2 bytes, so it fails a
        // limit of 1 although it is one character.
        return (stringDataSize <= stringDataSizeMax);
    }

    @Override
    public ArgoCfgParamTypedValue createString(final String stringValue, final ArgoCfgParamTypedValue refCfgValue)
        throws IllegalArgumentException {

        // check args
        doAssertStringParamValue(refCfgValue);

        // create config param typed value
        final com.valmerel.io.simplybt.core.model.cfg.SbtCfgValueString dtoCfgStringVal =
          com.valmerel.io.simplybt.core.model.cfg.SbtCfgValueString.fromStringPadded(stringValue, refCfgValue.getStringDataSizeMax());
        // The SBT string is built with the reference's maximum data size as its padding target,
        // the same limit isStringValid checks for that reference, so callers can test before
        // creating.
        final com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue cfgStringValue =
          com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue.createString(dtoCfgStringVal);
        return create(cfgStringValue);
    }


    /*
     * private impl
     */

    private void doAssertStringParamValue (final ArgoCfgParamTypedValue argoCfgStringParamTypedValue)
      throws IllegalArgumentException {

        // check args
        ArgUtils.assertNotNull(argoCfgStringParamTypedValue);

        // check reference value type ...
        if (!argoCfgStringParamTypedValue.canGetValueAsString()) {
            // A reference that cannot yield its value as a string is rejected with its type in the
            // message, so only string-typed params can lend their size limit.
            final String excModelValueTypeMismatch = "value type mismatch - got: " + argoCfgStringParamTypedValue.getType();
            throw new IllegalArgumentException(excModelValueTypeMismatch);
        }
    }

    private ArgoCfgParamTypedValue create(final com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue sbtTypedValue)
      throws IllegalArgumentException {
        // Every scalar factory method passes through here, so wrapping into the Argo type stays in
        // the adapter.
        return this.cfgModelAdapter.wrapParamTypedValue(sbtTypedValue);
    }

}
