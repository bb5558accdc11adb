/*
 * Holds a passage mode schedule deactivation mode in three bits, with one shared instance, AUTO,
 * for value 0; other values up to VALUE_MAX are built through the constructor and printed with the
 * one-byte hex formatter.
 */
package com.valmerel.io.simplybt.core.model.tp;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;

/**
 * How a passage mode schedule turns passage mode off; three bits on the wire.
 */
public class SbtTpPmsDeactivationMode extends AbstractSimplePojo {

    /**
     * 2^3 - 1, the top of a three-bit field.
     */
    public static final int VALUE_MAX = 7;

    public static final SbtTpPmsDeactivationMode AUTO = new SbtTpPmsDeactivationMode(0);

    private final int value;

    public SbtTpPmsDeactivationMode(final int value) throws IllegalArgumentException {
        super();

        ArgUtils.assertInRange(value, 0, VALUE_MAX);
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
