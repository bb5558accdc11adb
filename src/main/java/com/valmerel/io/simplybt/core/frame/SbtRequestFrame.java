/*
 * Request frame that adds a timestamp in seconds to the base frame fields. The timestamp is
 * limited to the unsigned 32-bit range. createDefault fills in the default source and destination
 * addresses, so callers only supply the timestamp, opcode and payload.
 */
package com.valmerel.io.simplybt.core.frame;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;

public class SbtRequestFrame extends AbstractSbtFrame {

    public static final SbtFrameAddress DEFAULT_REQUEST_SOURCE = SbtFrameAddress.ISEO_APP;
    public static final SbtFrameAddress DEFAULT_REQUEST_DESTINATION = SbtFrameAddress.ISEO_LOCK;

    private final long tsSeconds;

    public SbtRequestFrame(final long tsSeconds, SbtOpcode opcode, UBytes payloadData,
            SbtFrameAddress source, SbtFrameAddress destination) throws IllegalArgumentException {
        super(opcode, payloadData, source, destination);

        // Runs after the base checks; the timestamp must fit unsigned 32 bits, that is 0 to
        // 4294967295.
        ArgUtils.assertUInt32(tsSeconds);
        this.tsSeconds = tsSeconds;
    }

    public long getTsSeconds() {
        return tsSeconds;
    }

    /**
     * Uses DEFAULT_REQUEST_SOURCE and DEFAULT_REQUEST_DESTINATION; the response defaults swap
     * these two addresses.
     */
    public static SbtRequestFrame createDefault(long tsSeconds, SbtOpcode opcode,
            UBytes payloadData) throws IllegalArgumentException {
        return new SbtRequestFrame(tsSeconds, opcode, payloadData, DEFAULT_REQUEST_SOURCE,
                DEFAULT_REQUEST_DESTINATION);
    }
}
