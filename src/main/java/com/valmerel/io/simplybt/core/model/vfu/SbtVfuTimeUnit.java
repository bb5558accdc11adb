/*
 * Holds the two-bit time unit of a validity-from-use profile; all four values the field can hold
 * have shared instances, seconds through days as 0 to 3, and toString prints the value in hex.
 */
package com.valmerel.io.simplybt.core.model.vfu;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;

/**
 * Time unit of a validity-from-use profile; two bits on the wire.
 */
public class SbtVfuTimeUnit extends AbstractSimplePojo {

    /**
     * 2^2 - 1, the largest two-bit value; the constructor bounds values with it.
     */
    public static final int VALUE_MAX = 3;

    public static final SbtVfuTimeUnit SECONDS = new SbtVfuTimeUnit(0);

    public static final SbtVfuTimeUnit MINUTES = new SbtVfuTimeUnit(1);

    public static final SbtVfuTimeUnit HOURS = new SbtVfuTimeUnit(2);

    public static final SbtVfuTimeUnit DAYS = new SbtVfuTimeUnit(3);

    private final int value;

    public SbtVfuTimeUnit(final int value) throws IllegalArgumentException {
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
