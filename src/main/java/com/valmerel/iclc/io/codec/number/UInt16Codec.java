/*
 * Codec of one unsigned 16-bit number in the byte order chosen at construction. ENC_DATA_SIZE of 2
 * goes to the fixed-size base, so decode accepts exactly two bytes. With BIG_ENDIAN, 0x1234
 * encodes as 0x12 0x34, while 65536 is rejected by addUInt16 and reported as CodecException.
 */
package com.valmerel.iclc.io.codec.number;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.impl.AbstractFixedSizeDataCodec;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.EByteOrder;

/**
 * An unsigned 16-bit value in two bytes of the given order.
 */
public class UInt16Codec extends AbstractFixedSizeDataCodec<Integer> {

	public static final int ENC_DATA_SIZE = 2;

	private final EByteOrder byteOrder;

	public UInt16Codec(final EByteOrder byteOrder) throws IllegalArgumentException {
		super(ENC_DATA_SIZE);
		ArgUtils.assertNotNull(byteOrder);
		this.byteOrder = byteOrder;
	}

	@Override
	protected Integer doDecode(final IByteArrDecoder decoder) throws CodecException {
		return decoder.readUInt16(byteOrder);
	}

	@Override
	protected void doEncode(final Integer value, final IByteArrEncoder encoder) throws CodecException {
		encoder.addUInt16(value, byteOrder);
	}
}
