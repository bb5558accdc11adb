/*
 * Holds the four-bit operand that says how a DST rule reads its day, with shared instances for
 * FIXED (0) and LESS_OR_EQUAL (1); values are bounded by VALUE_MAX at construction and printed
 * with the one-byte hex formatter.
 */
package com.valmerel.io.simplybt.core.model.tz;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;

/**
 * How the day of a DST date rule is read; four bits on the wire. FIXED takes the day as given,
 * LESS_OR_EQUAL the last given weekday on or before it.
 */
public class SbtTzRuleOperand extends AbstractSimplePojo {

    /**
     * 2^4 - 1, the largest four-bit value; the constructor checks against it.
     */
    public static final int VALUE_MAX = 15;

    public static final SbtTzRuleOperand FIXED = new SbtTzRuleOperand(0);

    public static final SbtTzRuleOperand LESS_OR_EQUAL = new SbtTzRuleOperand(1);

    private final int value;

    public SbtTzRuleOperand(final int value) throws IllegalArgumentException {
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
