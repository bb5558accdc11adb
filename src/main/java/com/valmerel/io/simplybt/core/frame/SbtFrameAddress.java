/*
 * Wraps the one-byte source or destination address of a frame. The two shared instances cover the
 * two ends of the link.
 */
package com.valmerel.io.simplybt.core.frame;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;

/**
 * Source or destination of a frame, one unsigned byte.
 */
public class SbtFrameAddress extends AbstractSimplePojo {

    /**
     * The app (client) end of the link.
     */
    public static final SbtFrameAddress ISEO_APP = new SbtFrameAddress(0x01);

    /**
     * The lock (server) end of the link.
     */
    public static final SbtFrameAddress ISEO_LOCK = new SbtFrameAddress(0x02);

    private final int value;

    /**
     * ArgUtils.assertUInt8 checks the value before the field is set, so an address outside 0 to
     * 255 is refused with IllegalArgumentException and no instance is made.
     */
    public SbtFrameAddress(final int value) throws IllegalArgumentException {
        super();

        ArgUtils.assertUInt8(value);
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        // Prints the byte in hex through HexStringUtils, so addresses read the same way in logs as
        // opcodes and status codes.
        return HexStringUtils.uint8ToHexString(value);
    }
}
