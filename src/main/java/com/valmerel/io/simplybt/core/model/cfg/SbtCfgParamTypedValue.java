package com.valmerel.io.simplybt.core.model.cfg;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.simplybt.core.model.tp.SbtTimeProfile;
import com.valmerel.io.simplybt.core.model.tp.SbtTpPassageModeSchedule;
import com.valmerel.io.simplybt.core.model.vfu.SbtVfuProfile;

/**
 * Typed configuration value.<br>
 * Can hold value of different types and provides type convenience helpers according to underlying
 * value type.
 */
public class SbtCfgParamTypedValue extends AbstractSimplePojo {

    private final SbtCfgParamType type;
    private final Object value;

    /**
     * Only the static factories call this, so each type is always paired with the value class its
     * getter casts to. Both arguments must be non-null.
     */
    private SbtCfgParamTypedValue( final SbtCfgParamType type, final Object value )
        throws IllegalArgumentException {
        ArgUtils.assertNotNull( type );
        ArgUtils.assertNotNull( value );
        this.type = type;
        this.value = value;
    }

    // ///////////////////////////////////////////////////////////////////////

    /** @return the configuration parameter type of the contained value */
    public SbtCfgParamType getType() {
        return type;
    }

    /** @return the contained value as generic object */
    public Object getValue() {
        return value;
    }

    // ///////////////////////////////////////////////////////////////////////

    /** @return indicates whether we can retrieve an boolean value or not */
    public boolean canGetValueAsBoolean() {
        // type ids holding a Boolean value
        final int tv = type.getValue();
        // These ids must match the types whose factories box a Boolean. A listed type holding
        // another class makes the getter throw ClassCastException instead of
        // IllegalStateException.
        return (tv == 0) || (tv == 13);
    }

    /** @return the value as boolean */
    public boolean getValueAsBoolean() throws IllegalStateException {
        if ( !canGetValueAsBoolean() ) {
            throw new IllegalStateException( "incompatible type: " + type );
        }

        // The cast holds because the boolean factories autobox their argument into a Boolean.
        return ((Boolean) value).booleanValue();
    }

    /** @return indicates whether we can retrieve an integer value or not */
    public boolean canGetValueAsInt() {
        // type ids holding an Integer value
        final int tv = type.getValue();
        // These ids must match the types whose factories box an Integer. The uint8 and uint16
        // factories pass an int, which autoboxes to Integer.
        return (tv == 1) || (tv == 2) ||
            (tv == 7) || (tv == 8) ||
            (tv == 10) || (tv == 11);
    }

    /** @return the value as integer */
    public int getValueAsInt() throws IllegalStateException {
        if ( !canGetValueAsInt() ) {
            throw new IllegalStateException( "incompatible type: " + type );
        }

        // The value is already range-checked, so the result is 0..255 for uint8 kinds and 0..65535
        // for uint16 kinds.
        return ((Integer) value).intValue();
    }

    /** @return indicates whether we can retrieve an long value or not */
    public boolean canGetValueAsLong() {
        // type ids holding a Long value
        final int tv = type.getValue();
        // These ids must match the types whose factories box a Long. The uint32 factories take a
        // long, which autoboxes to Long.
        return (tv == 3) || (tv == 9) ||
            (tv == 12);
    }

    /** @return the value as long */
    public long getValueAsLong() throws IllegalStateException {
        if ( !canGetValueAsLong() ) {
            throw new IllegalStateException( "incompatible type: " + type );
        }

        // The result is never negative, because the uint32 factories reject negative input.
        return ((Long) value).longValue();
    }

    // ///////////////////////////////////////////////////////////////////////

    /** @return indicates whether we can retrieve an unsigned bytes value array or not */
    public boolean canGetValueAsUBytes() {
        return SbtCfgParamType.UBYTE_ARR.equals( type );
    }

    /** @return the value as unsigned byte array */
    public UBytes getValueAsUBytes() throws IllegalStateException {
        if ( !canGetValueAsUBytes() ) {
            throw new IllegalStateException( "incompatible type: " + type );
        }

        return (UBytes) value;
    }

    // ///////////////////////////////////////////////////////////////////////

    /** @return indicates whether we can retrieve an sbt config value string */
    public boolean canGetValueAsCfgString() {
        // type ids holding a config value string
        final int tv = type.getValue();
        // Both string and password values are stored as SbtCfgValueString, so these ids must match
        // both kinds.
        return (tv == 5) || (tv == 6);
    }

    /** @return the value as sbt configuration value string */
    public SbtCfgValueString getValueAsCfgString() throws IllegalStateException {
        if ( !canGetValueAsCfgString() ) {
            throw new IllegalStateException( "incompatible type: " + type );
        }

        return (SbtCfgValueString) value;
    }

    // ///////////////////////////////////////////////////////////////////////

    /** @return indicates whether we can retrieve a time profile or not */
    public boolean canGetValueAsTimeProfile() {
        return SbtCfgParamType.TIME_PROFILE.equals( type );
    }

    /** @return the value as time profile */
    public SbtTimeProfile getValueAsTimeProfile() throws IllegalStateException {
        if ( !canGetValueAsTimeProfile() ) {
            throw new IllegalStateException( "incompatible type: " + type );
        }

        return (SbtTimeProfile) value;
    }

    // ///////////////////////////////////////////////////////////////////////

    /** @return indicates whether we can retrieve a passage mode schedule or not */
    public boolean canGetValueAsPassageModeSchedule() {
        return SbtCfgParamType.PASSAGE_MODE_SCHEDULE.equals( type );
    }

    /** @return the value as passage mode schedule */
    public SbtTpPassageModeSchedule getValueAsPassageModeSchedule()
        throws IllegalStateException {
        if ( !canGetValueAsPassageModeSchedule() ) {
            throw new IllegalStateException( "incompatible type: " + type );
        }

        return (SbtTpPassageModeSchedule) value;
    }

    // ///////////////////////////////////////////////////////////////////////

    /** @return indicates whether we can retrieve a vfu profile or not */
    public boolean canGetValueAsVfuProfile() {
        return SbtCfgParamType.VFU_PROFILE.equals( type );
    }

    /** @return the value as vfu profile */
    public SbtVfuProfile getValueAsVfuProfile() throws IllegalStateException {
        if ( !canGetValueAsVfuProfile() ) {
            throw new IllegalStateException( "incompatible type: " + type );
        }

        return (SbtVfuProfile) value;
    }

    // ///////////////////////////////////////////////////////////////////////

    /** Utility to make a 'boolean' instance */
    public static SbtCfgParamTypedValue createBooleanValue( final boolean value ) {
        // The boolean autoboxes to Boolean here, which getValueAsBoolean relies on.
        return new SbtCfgParamTypedValue( SbtCfgParamType.BOOLEAN, value );
    }

    /** Utility to make a 'boolean_trigger' instance */
    public static SbtCfgParamTypedValue createBooleanTrigger( final boolean value ) {
        return new SbtCfgParamTypedValue( SbtCfgParamType.BOOLEAN_TRIGGER, value );
    }

    // ///////////////////////////////////////////////////////////////////////

    /** Utility to make an 'uint8' instance */
    public static SbtCfgParamTypedValue createUInt8( final int value ) throws IllegalArgumentException {
        // The range is checked before boxing, so no typed value ever holds an out-of-range number.
        ArgUtils.assertUInt8( value );
        return new SbtCfgParamTypedValue( SbtCfgParamType.UINT8, value );
    }

    /** Utility to make an 'picker_uint8' instance */
    public static SbtCfgParamTypedValue createUInt8Picker( final int value )
        throws IllegalArgumentException {
        ArgUtils.assertUInt8( value );
        return new SbtCfgParamTypedValue( SbtCfgParamType.PICKER_UINT8, value );
    }

    /** Utility to make an 'step_uint8' instance */
    @Deprecated
    public static SbtCfgParamTypedValue createUInt8Step( final int value ) throws IllegalArgumentException {
        ArgUtils.assertUInt8( value );
        return new SbtCfgParamTypedValue( SbtCfgParamType.STEP_UINT8, value );
    }

    // ///////////////////////////////////////////////////////////////////////

    /** Utility to make an 'uint16' instance */
    public static SbtCfgParamTypedValue createUInt16( final int value ) throws IllegalArgumentException {
        ArgUtils.assertUInt16( value );
        return new SbtCfgParamTypedValue( SbtCfgParamType.UINT16, value );
    }

    /** Utility to make an 'picker_uint16' instance */
    public static SbtCfgParamTypedValue createUInt16Picker( final int value )
        throws IllegalArgumentException {
        ArgUtils.assertUInt16( value );
        return new SbtCfgParamTypedValue( SbtCfgParamType.PICKER_UINT16, value );
    }

    /** Utility to make an 'step_uint16' instance */
    @Deprecated
    public static SbtCfgParamTypedValue createUInt16Step( final int value )
        throws IllegalArgumentException {
        ArgUtils.assertUInt16( value );
        return new SbtCfgParamTypedValue( SbtCfgParamType.STEP_UINT16, value );
    }

    // ///////////////////////////////////////////////////////////////////////

    /** Utility to make an 'uint32' instance */
    public static SbtCfgParamTypedValue createUInt32( final long value ) throws IllegalArgumentException {
        // A long is used because uint32 values up to 4294967295 do not fit in an int.
        ArgUtils.assertUInt32( value );
        return new SbtCfgParamTypedValue( SbtCfgParamType.UINT32, value );
    }

    /** Utility to make an 'picker_uint32' instance */
    public static SbtCfgParamTypedValue createUInt32Picker( final long value )
        throws IllegalArgumentException {
        ArgUtils.assertUInt32( value );
        return new SbtCfgParamTypedValue( SbtCfgParamType.PICKER_UINT32, value );
    }

    /** Utility to make an 'step_uint32' instance */
    @Deprecated
    public static SbtCfgParamTypedValue createUInt32Step( final long value )
        throws IllegalArgumentException {
        ArgUtils.assertUInt32( value );
        return new SbtCfgParamTypedValue( SbtCfgParamType.STEP_UINT32, value );
    }

    // ///////////////////////////////////////////////////////////////////////

    /** Utility to make an 'ubyte_arr' instance */
    public static SbtCfgParamTypedValue createUByteArr( final UBytes value ) {
        ArgUtils.assertNotNull( value );
        return new SbtCfgParamTypedValue( SbtCfgParamType.UBYTE_ARR, value );
    }

    // ///////////////////////////////////////////////////////////////////////

    /** Utility to make an 'string' instance */
    public static SbtCfgParamTypedValue createString( final String value )
        throws IllegalArgumentException {
        ArgUtils.assertNotNull( value );
        // This encodes as UTF-8 and fails if the encoding exceeds DATA_SIZE_MAX bytes. No padding
        // is applied.
        return createString( SbtCfgValueString.fromString( value ) );
    }

    /** Utility to make an 'string' instance */
    public static SbtCfgParamTypedValue createString( final SbtCfgValueString value )
        throws IllegalArgumentException {
        ArgUtils.assertNotNull( value );
        return new SbtCfgParamTypedValue( SbtCfgParamType.STRING, value );
    }

    // ///////////////////////////////////////////////////////////////////////

    /** Utility to make an 'password' instance */
    public static SbtCfgParamTypedValue createPassword( final String password )
        throws IllegalArgumentException {
        ArgUtils.assertNotNull( password );
        // The password gets the same UTF-8 encoding and size limit as createString, but a
        // different type tag.
        return createPassword( SbtCfgValueString.fromString( password ) );
    }

    /** Utility to make an 'password' instance */
    public static SbtCfgParamTypedValue createPassword( final SbtCfgValueString password )
        throws IllegalArgumentException {
        ArgUtils.assertNotNull( password );
        return new SbtCfgParamTypedValue( SbtCfgParamType.PASSWORD, password );
    }

    // ///////////////////////////////////////////////////////////////////////

    /** Utility to make an 'time_profile' instance */
    public static SbtCfgParamTypedValue createTimeProfile( final SbtTimeProfile value )
        throws IllegalArgumentException {
        ArgUtils.assertNotNull( value );
        return new SbtCfgParamTypedValue( SbtCfgParamType.TIME_PROFILE, value );
    }

    // ///////////////////////////////////////////////////////////////////////

    /** Utility to make an 'passage_mode_schedule' instance */
    public static SbtCfgParamTypedValue createPassageModeSchedule(
        final SbtTpPassageModeSchedule value ) throws IllegalArgumentException {
        ArgUtils.assertNotNull( value );
        return new SbtCfgParamTypedValue( SbtCfgParamType.PASSAGE_MODE_SCHEDULE, value );
    }

    // ///////////////////////////////////////////////////////////////////////

    /** Utility to make an 'vfu_profile' instance */
    public static SbtCfgParamTypedValue createVfuProfile( final SbtVfuProfile value )
        throws IllegalArgumentException {
        ArgUtils.assertNotNull( value );
        return new SbtCfgParamTypedValue( SbtCfgParamType.VFU_PROFILE, value );
    }
}
