/*
 * Holds the one-byte signaling choice for storing or erasing users, with shared instances for
 * single (0) and burst (1) signaling; the value is checked as an unsigned byte, fixed once built
 * and printed in hex.
 */
package com.valmerel.io.simplybt.core.model.user;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;

/**
 * How the device signals the storing or erasing of users, one unsigned byte.
 */
public class SbtUserActionSignaling extends AbstractSimplePojo {

    /**
     * Signals once per command.
     */
    public static final SbtUserActionSignaling SINGLE_ACTION = new SbtUserActionSignaling(0);

    /**
     * Signals once for a burst of commands.
     */
    public static final SbtUserActionSignaling BURST_ACTION = new SbtUserActionSignaling(1);

    private final int value;

    /**
     * Any unsigned byte is accepted, not just the two named ones.
     */
    public SbtUserActionSignaling(final int value) throws IllegalArgumentException {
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
