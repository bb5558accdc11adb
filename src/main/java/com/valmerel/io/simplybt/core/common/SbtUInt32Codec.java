/*
 * Fixed 4-byte codec for one unsigned 32-bit number, carried as a Long because the range goes
 * beyond int, in the project's default byte order. Encoding turns an IllegalArgumentException from
 * the encoder into InvalidInputException that includes the value.
 */
package com.valmerel.io.simplybt.core.common;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.io.codec.impl.AbstractFixedSizeDataCodec;
import com.valmerel.iclc.utils.lang.EByteOrder;

public final class SbtUInt32Codec extends AbstractFixedSizeDataCodec<Long> {

    public static final int ENC_DATA_SIZE = 4;

    public static final EByteOrder BYTE_ORDER = SbtCommonCodecConstants.DEFAULT_BYTE_ORDER;

    public SbtUInt32Codec() {
        super(ENC_DATA_SIZE);
    }

    @Override
    protected Long doDecode(final IByteArrDecoder decoder) throws CodecException {
        return decoder.readUInt32(BYTE_ORDER);
    }

    @Override
    protected void doEncode(final Long value, final IByteArrEncoder encoder) throws CodecException {
        try {
            // A value outside 0..4294967295, for example -1, that the encoder rejects is reported
            // as InvalidInputException.
            encoder.addUInt32(value, BYTE_ORDER);
        } catch (IllegalArgumentException e) {
            throw new InvalidInputException("value out of range: " + value, e);
        }

    }

}
