/*
 * Holds the one-byte format code of a fingerprint template, with shared instances for the five
 * known formats numbered 0 to 4; the code is checked as an unsigned byte at construction and
 * printed in hex.
 */
package com.valmerel.io.simplybt.core.model.fingerprint;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;

/**
 * Data format of a fingerprint template, one unsigned byte.
 */
public class SbtFpTemplateType extends AbstractSimplePojo {

    public static final SbtFpTemplateType ANSI_378 = new SbtFpTemplateType(0);

    public static final SbtFpTemplateType ISO_19794_2_500B = new SbtFpTemplateType(1);

    public static final SbtFpTemplateType ISO_19794_2_600B = new SbtFpTemplateType(2);

    public static final SbtFpTemplateType ISO_19794_2_VAR = new SbtFpTemplateType(3);

    public static final SbtFpTemplateType UNION = new SbtFpTemplateType(4);

    private final int value;

    /**
     * Any unsigned byte is accepted, not only 0 to 4, so a format code without a constant here can
     * still be represented.
     */
    public SbtFpTemplateType(final int value) throws IllegalArgumentException {
        super();

        ArgUtils.assertUInt8(value);
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        return HexStringUtils.uint8ToHexString(value);
    }
}
