package com.valmerel.io.simplybt.core.model.log.codec;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.impl.AbstractFixedSizeDataCodec;
import com.valmerel.io.simplybt.core.model.log.SbtLogNotifSlotIdx;

/**
 * Performs the binary encoding/decoding of a {@link SbtLogNotifSlotIdx} object.
 *
 */
public final class SbtLogNotifSlotIdxCodec extends AbstractFixedSizeDataCodec<SbtLogNotifSlotIdx> {

    /**
     * The encoded data size of a {@link SbtLogNotifSlotIdx} object.
     */
	public static final int ENC_DATA_SIZE = 1;

	/**
     * Creates a new instance.
     */
	public SbtLogNotifSlotIdxCodec() {
		super(ENC_DATA_SIZE);
	}

	@Override
	protected SbtLogNotifSlotIdx doDecode(IByteArrDecoder decoder) throws CodecException {
		// The whole value is one unsigned byte. That matches ENC_DATA_SIZE of 1, and doEncode
		// writes the same single byte.
		return new SbtLogNotifSlotIdx(decoder.readUInt8());
	}

	@Override
	protected void doEncode(SbtLogNotifSlotIdx input, IByteArrEncoder encoder) throws CodecException {
		encoder.addUInt8(input.getValue());
	}

}
