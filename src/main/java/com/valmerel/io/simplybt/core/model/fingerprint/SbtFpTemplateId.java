/*
 * Holds the unsigned byte that picks a stored fingerprint template, with shared instances for the
 * first two templates; values are checked at construction and printed in hex.
 */
package com.valmerel.io.simplybt.core.model.fingerprint;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;

/**
 * Identifies one of the fingerprint templates stored for a user, one unsigned byte.
 */
public class SbtFpTemplateId extends AbstractSimplePojo {

    /**
     * Numbering of the named ids starts at 1; other ids, 0 included, can still be made through the
     * constructor since they pass the unsigned byte check.
     */
    public static final SbtFpTemplateId TEMPLATE_1 = new SbtFpTemplateId(1);

    public static final SbtFpTemplateId TEMPLATE_2 = new SbtFpTemplateId(2);

    private final int value;

    public SbtFpTemplateId(final int value) throws IllegalArgumentException {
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
