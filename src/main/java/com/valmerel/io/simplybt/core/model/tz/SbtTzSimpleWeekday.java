/*
 * Holds the four-bit weekday of a DST date rule, with shared instances for UNDEFINED at 0 and
 * SUNDAY at 7; the constructor checks only the four-bit range, and toString prints the value in
 * hex.
 */
package com.valmerel.io.simplybt.core.model.tz;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;

/**
 * Weekday of a DST date rule, Monday 1 to Sunday 7; four bits on the wire.
 */
public class SbtTzSimpleWeekday extends AbstractSimplePojo {

    public static final int VALUE_MAX = 15;

    /**
     * 0 lies below Monday 1, so it names no weekday.
     */
    public static final SbtTzSimpleWeekday UNDEFINED = new SbtTzSimpleWeekday(0);

    public static final SbtTzSimpleWeekday SUNDAY = new SbtTzSimpleWeekday(7);

    private final int value;

    public SbtTzSimpleWeekday(final int value) throws IllegalArgumentException {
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
