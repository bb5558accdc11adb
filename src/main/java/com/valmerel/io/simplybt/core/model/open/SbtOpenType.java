/*
 * Holds the one-byte kind of an open request, with shared instances for a normal open and for
 * switching passage or VIP mode on, off or toggling it; the value is checked as an unsigned byte
 * and printed in hex.
 */
package com.valmerel.io.simplybt.core.model.open;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;

/**
 * Kind of open that a request asks for, one unsigned byte.
 */
public class SbtOpenType extends AbstractSimplePojo {

    /**
     * Codes run 0 for a normal open, then 1 to 3 for passage mode and 4 to 6 for VIP mode, each in
     * the order on, off, toggle.
     */
    public static final SbtOpenType NORMAL = new SbtOpenType(0);

    public static final SbtOpenType PASSAGE_MODE_ON = new SbtOpenType(1);

    public static final SbtOpenType PASSAGE_MODE_OFF = new SbtOpenType(2);

    public static final SbtOpenType PASSAGE_MODE_TOGGLE = new SbtOpenType(3);

    public static final SbtOpenType VIP_MODE_ON = new SbtOpenType(4);

    public static final SbtOpenType VIP_MODE_OFF = new SbtOpenType(5);

    public static final SbtOpenType VIP_MODE_TOGGLE = new SbtOpenType(6);

    private final int value;

    public SbtOpenType(final int value) throws IllegalArgumentException {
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
