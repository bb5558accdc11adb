/*
 * Holds a log notification slot index as one unsigned byte, validated in the constructor before it
 * is stored; the index is fixed once built and toString prints it in hex.
 */
package com.valmerel.io.simplybt.core.model.log;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;

/**
 * Index of a log notification slot, one unsigned byte.
 */
public class SbtLogNotifSlotIdx extends AbstractSimplePojo {

    private final int value;

    public SbtLogNotifSlotIdx(final int value) throws IllegalArgumentException {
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
