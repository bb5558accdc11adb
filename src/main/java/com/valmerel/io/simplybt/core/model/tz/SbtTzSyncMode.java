/*
 * Holds the clock sync mode as one unsigned byte, checked before it is stored and fixed
 * afterwards; no modes are named here, so every instance comes from the constructor and toString
 * prints its hex form.
 */
package com.valmerel.io.simplybt.core.model.tz;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;

/**
 * How the device keeps its clock in step with the time zone, one unsigned byte.
 */
public class SbtTzSyncMode extends AbstractSimplePojo {

    private final int value;

    public SbtTzSyncMode(final int value) throws IllegalArgumentException {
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
