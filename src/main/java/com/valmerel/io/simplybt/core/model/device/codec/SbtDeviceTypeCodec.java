/*
 * Maps each device type to a fixed 16-bit code in the 0xF0xx range and back. The two switches act
 * as mirror lookup tables, and any value missing from them fails with InvalidInputException rather
 * than yielding null.
 */
package com.valmerel.io.simplybt.core.model.device.codec;

import com.valmerel.iclc.io.codec.ISimpleCodec;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.IntConstants;
import com.valmerel.io.simplybt.core.model.device.ESbtDeviceType;

public class SbtDeviceTypeCodec implements ISimpleCodec<ESbtDeviceType, Integer> {

    @Override
    public Integer encode(final ESbtDeviceType value) throws IllegalArgumentException, CodecException {

        ArgUtils.assertNotNull(value);

        // A type added to the enum but not to this switch falls through to the default and fails.
        switch (value) {
            case LIBRA:         return 0xF000;
            case X1R_EVO:       return 0xF001;
            case ARIES:         return 0xF002;
            case STYLOS_LED:    return 0xF004;
            case STYLOS_KD:     return 0xF005;
            case LOCKER:        return 0xF006;

            case SMART_RELAY:   return 0xF007;

            default: throw new InvalidInputException("unknown dt: " + value);
        }
    }

    @Override
    public ESbtDeviceType decode(final Integer value) throws IllegalArgumentException, CodecException {

        ArgUtils.assertNotNull(value);

        // Out-of-range input gets its own message, separate from an in-range code that is not
        // listed, such as 0xF008.
        if (!IntConstants.isUInt16(value)) {
            throw new InvalidInputException("value out of range: " + value);
        }

        // The switch unboxes the Integer; it has already been checked for null, so unboxing cannot
        // throw here.
        switch(value) {
            case 0xF000: return ESbtDeviceType.LIBRA;
            case 0xF001: return ESbtDeviceType.X1R_EVO;
            case 0xF002: return ESbtDeviceType.ARIES;
            case 0xF004: return ESbtDeviceType.STYLOS_LED;
            case 0xF005: return ESbtDeviceType.STYLOS_KD;
            case 0xF006: return ESbtDeviceType.LOCKER;

            case 0xF007: return ESbtDeviceType.SMART_RELAY;

            default: throw new InvalidInputException("unknown value: " + value);
        }
    }

}
