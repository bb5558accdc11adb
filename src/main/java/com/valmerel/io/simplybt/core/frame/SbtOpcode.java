/*
 * Wraps the one-byte command opcode of a frame as an immutable value.
 */
package com.valmerel.io.simplybt.core.frame;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;

/**
 * Command opcode of a frame, one unsigned byte. A response carries the opcode of its request.
 */
public class SbtOpcode extends AbstractSimplePojo {

    private final int value;

    /**
     * The same unsigned-byte check as the other one-byte wrappers: a value outside 0 to 255 throws
     * before the field is set.
     */
    public SbtOpcode(final int value) throws IllegalArgumentException {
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
