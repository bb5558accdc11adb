/*
 * Wraps the one-byte type code of a configuration parameter. The named constants cover codes 0 to
 * 0x10, and a decoder uses the code to choose both the value codec and the entry layout.
 */
package com.valmerel.io.simplybt.core.model.cfg;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;

/**
 * Value type of a configuration parameter, one unsigned byte on the wire. The type selects the value codec
 * and, in a read response, the layout of the entry's value block (plain, range, picker or step).
 */
public class SbtCfgParamType extends AbstractSimplePojo {

    /**
     * Codes 0 to 6 are the plain types: boolean, three unsigned integer widths, a byte array, a
     * string and a password.
     */
    public static final SbtCfgParamType BOOLEAN = new SbtCfgParamType(0);

    public static final SbtCfgParamType UINT8 = new SbtCfgParamType(1);

    public static final SbtCfgParamType UINT16 = new SbtCfgParamType(2);

    public static final SbtCfgParamType UINT32 = new SbtCfgParamType(3);

    public static final SbtCfgParamType UBYTE_ARR = new SbtCfgParamType(4);

    public static final SbtCfgParamType STRING = new SbtCfgParamType(5);

    public static final SbtCfgParamType PASSWORD = new SbtCfgParamType(6);

    /**
     * Codes 7 to 9 are step types for 8, 16 and 32-bit widths, in the same width order as UINT8 to
     * UINT32.
     */
    public static final SbtCfgParamType STEP_UINT8 = new SbtCfgParamType(7);

    public static final SbtCfgParamType STEP_UINT16 = new SbtCfgParamType(8);

    public static final SbtCfgParamType STEP_UINT32 = new SbtCfgParamType(9);

    /**
     * Codes 0xa to 0xc are the picker types for the same three widths.
     */
    public static final SbtCfgParamType PICKER_UINT8 = new SbtCfgParamType(0xa);

    public static final SbtCfgParamType PICKER_UINT16 = new SbtCfgParamType(0xb);

    public static final SbtCfgParamType PICKER_UINT32 = new SbtCfgParamType(0xc);

    /**
     * Codes 0xd to 0x10 are the special types: a boolean trigger, a time profile, a passage mode
     * schedule and a VFU profile.
     */
    public static final SbtCfgParamType BOOLEAN_TRIGGER = new SbtCfgParamType(0xd);

    public static final SbtCfgParamType TIME_PROFILE = new SbtCfgParamType(0xe);

    public static final SbtCfgParamType PASSAGE_MODE_SCHEDULE = new SbtCfgParamType(0xf);

    public static final SbtCfgParamType VFU_PROFILE = new SbtCfgParamType(0x10);

    /**
     * The raw type byte. Equality is left to the AbstractSimplePojo base class.
     */
    private final int value;

    /**
     * Any unsigned byte is accepted, so a code beyond 0x10 can still be held. Whether a codec
     * exists for it is a separate question.
     */
    public SbtCfgParamType(final int value) throws IllegalArgumentException {
        super();

        ArgUtils.assertUInt8(value);
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        // Prints the code in hex. For example, PICKER_UINT16 prints as the hex of 0xb.
        return HexStringUtils.uint8ToHexString(value);
    }
}
