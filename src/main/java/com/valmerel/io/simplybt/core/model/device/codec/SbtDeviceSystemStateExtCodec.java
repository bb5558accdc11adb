/*
 * Packs the extended system state into a 16-bit integer and reads it back. The fixed high byte is
 * checked on decode and written on encode. Each low bit maps to one log notification slot, index
 * for index, through the builder on decode and the flag array on encode.
 */
package com.valmerel.io.simplybt.core.model.device.codec;

import com.valmerel.iclc.io.codec.ISimpleCodec;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.BitUtils;
import com.valmerel.iclc.utils.lang.IntConstants;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceSystemStateExt;
import com.valmerel.io.simplybt.core.model.log.SbtLogNotifSlotIdx;

/**
 * Codec for {@link SbtDeviceSystemStateExt} as a 16-bit value. The high byte is fixed to 0xF3;
 * bit n of the low byte (n below {@link SbtDeviceSystemStateExt#LOG_UNREAD_EVENT_PENDING_FLAGS})
 * flags unread log events of notification slot n. The other bits are reserved.
 */
public class SbtDeviceSystemStateExtCodec implements ISimpleCodec<SbtDeviceSystemStateExt, Integer> {

    /**
     * The whole high byte is fixed, so only bits 0 to 7 carry data.
     */
    protected static final int FIXED_BITS_MASK = 0xFF00;

    /**
     * The fixed high byte, also used as encode's starting value.
     */
    protected static final int FIXED_BITS_VALUE = 0xF300;

    /**
     * For example, 0xF305 decodes to slots 0 and 2 pending and all other slots clear.
     */
    @Override
    public SbtDeviceSystemStateExt decode(final Integer value) throws IllegalArgumentException, CodecException {
        // A null input fails the argument check before any decoding starts.
        ArgUtils.assertNotNull(value);

        // Values outside 0 to 65535 throw InvalidInputException, treating them as bad data.
        if (!IntConstants.isUInt16(value)) {
            throw new InvalidInputException("value out of range: " + value);
        }
        // Any other high byte, such as 0xE3 in 0xE305, is rejected before any flag is read.
        if ((value & FIXED_BITS_MASK) != FIXED_BITS_VALUE) {
            throw new InvalidInputException("prefix mismatch: " + HexStringUtils.uint16ToHexString(value));
        }

        // Each slot index i reads bit i. Bits at or above LOG_UNREAD_EVENT_PENDING_FLAGS are never
        // read.
        final SbtDeviceSystemStateExt.Builder builder = new SbtDeviceSystemStateExt.Builder();
        for (int i = 0; i < SbtDeviceSystemStateExt.LOG_UNREAD_EVENT_PENDING_FLAGS; i++) {
            builder.setLogUnreadEventPending(new SbtLogNotifSlotIdx(i), BitUtils.isBitSet(value, i));
        }
        return builder.build();
    }

    /**
     * Sets bit i for each true flag on top of the prefix. Flags from decoding 0xF305 encode back
     * to 0xF305.
     */
    @Override
    public Integer encode(final SbtDeviceSystemStateExt value) throws IllegalArgumentException, CodecException {
        ArgUtils.assertNotNull(value);

        int tmp = FIXED_BITS_VALUE;
        // The loop runs over the array's own length, not over LOG_UNREAD_EVENT_PENDING_FLAGS.
        final boolean[] flags = value.getLogUnreadEventPendingFlags();
        for (int i = 0; i < flags.length; i++) {
            if (flags[i]) {
                tmp = BitUtils.setBit(tmp, i);
            }
        }
        // With no flags set the result is exactly 0xF300.
        return tmp;
    }
}
