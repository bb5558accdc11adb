/*
 * Codec of one unsigned byte. Decoding takes exactly one byte, so 0xFF gives 255, not -1. Encoding
 * rejects values that do not fit one unsigned byte through addUInt8, and encode reports that as
 * CodecException.
 */
package com.valmerel.iclc.io.codec.number;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.impl.AbstractFixedSizeDataCodec;

/**
 * An unsigned 8-bit value in one byte.
 */
public class UInt8Codec extends AbstractFixedSizeDataCodec<Integer> {

	public static final int ENC_DATA_SIZE = 1;

	public UInt8Codec() {
		super(ENC_DATA_SIZE);
	}

	@Override
	protected Integer doDecode(final IByteArrDecoder decoder) throws CodecException {
		return decoder.readUInt8();
	}

	@Override
	protected void doEncode(final Integer value, final IByteArrEncoder encoder) throws CodecException {
		encoder.addUInt8(value);
	}
}
