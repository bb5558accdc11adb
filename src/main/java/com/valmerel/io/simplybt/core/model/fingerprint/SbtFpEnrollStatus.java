/*
 * Holds one enrollment status byte that never changes after construction; the value is checked as
 * an unsigned byte before it is stored, and toString prints it in hex.
 */
package com.valmerel.io.simplybt.core.model.fingerprint;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;

/**
 * Status of a fingerprint enrollment step as notified by the device, one unsigned byte.
 */
public class SbtFpEnrollStatus extends AbstractSimplePojo {

    private final int value;

    public SbtFpEnrollStatus(final int value) throws IllegalArgumentException {
        super();

        // Runs before the field is set, so a rejected value leaves no instance behind.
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
