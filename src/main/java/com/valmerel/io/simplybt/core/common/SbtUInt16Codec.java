/*
 * Fixed 2-byte codec for one unsigned 16-bit number, carried as an Integer, in the project's
 * default byte order. Decoding returns the value read. Encoding converts an
 * IllegalArgumentException raised by the encoder into InvalidInputException, so callers only deal
 * with codec exceptions.
 */
package com.valmerel.io.simplybt.core.common;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.io.codec.impl.AbstractFixedSizeDataCodec;
import com.valmerel.iclc.utils.lang.EByteOrder;

public final class SbtUInt16Codec extends AbstractFixedSizeDataCodec<Integer> {

    public static final int ENC_DATA_SIZE = 2;

    public static final EByteOrder BYTE_ORDER = SbtCommonCodecConstants.DEFAULT_BYTE_ORDER;

    public SbtUInt16Codec() {
        super(ENC_DATA_SIZE);
    }

    @Override
    protected Integer doDecode(final IByteArrDecoder decoder) throws CodecException {
        return decoder.readUInt16(BYTE_ORDER);
    }

    @Override
    protected void doEncode(final Integer value, final IByteArrEncoder encoder)
            throws CodecException {
        try {
            // If the encoder rejects the value, for example 70000 (above 65535), the failure is
            // reported as InvalidInputException and the message includes that value.
            encoder.addUInt16(value, BYTE_ORDER);
        } catch (IllegalArgumentException e) {
            throw new InvalidInputException("value out of range: " + value, e);
        }

    }

}
