/*
 * Converts an SbtTimestamp to and from a fixed four-byte field. Decoding reads an unsigned 32-bit
 * integer in the shared default byte order and wraps it, and encoding writes the timestamp's value
 * back the same way. The size given to the base class matches the four bytes that readUInt32 and
 * addUInt32 handle.
 */
package com.valmerel.io.simplybt.core.model.codec;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.impl.AbstractFixedSizeDataCodec;
import com.valmerel.iclc.utils.lang.EByteOrder;
import com.valmerel.io.simplybt.core.common.SbtCommonCodecConstants;
import com.valmerel.io.simplybt.core.model.SbtTimestamp;

public final class SbtTimestampCodec extends AbstractFixedSizeDataCodec<SbtTimestamp> {

    public static final int ENC_DATA_SIZE = 4;
    /**
     * Both directions use this one order, so bytes written by doEncode read back unchanged through
     * doDecode.
     */
    public static final EByteOrder BYTE_ORDER = SbtCommonCodecConstants.DEFAULT_BYTE_ORDER;

    public SbtTimestampCodec() {
        super(ENC_DATA_SIZE);
    }

    @Override
    protected SbtTimestamp doDecode(IByteArrDecoder decoder) throws CodecException {
        // Held in a long because an unsigned 32-bit value can exceed int range; for example,
        // 0xFFFFFFFF is 4294967295.
        long value = decoder.readUInt32(BYTE_ORDER);
        SbtTimestamp result = new SbtTimestamp(value); return result;
    }

    @Override
    protected void doEncode(SbtTimestamp object, IByteArrEncoder encoder) throws CodecException {
        encoder.addUInt32(object.getValue(), BYTE_ORDER);
    }
}
