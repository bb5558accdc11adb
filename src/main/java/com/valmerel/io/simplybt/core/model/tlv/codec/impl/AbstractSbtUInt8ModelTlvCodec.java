/*
 * Base codec for TLVs whose value is exactly one unsigned byte, mapped to an Integer, so
 * subclasses only supply the tag. Decoding reads one byte and relies on the parent to reject extra
 * bytes, while encoding turns an out-of-range integer into an InvalidInputException.
 */
package com.valmerel.io.simplybt.core.model.tlv.codec.impl;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;

public abstract class AbstractSbtUInt8ModelTlvCodec extends AbstractSimpleSbtModelTlvCodec<Integer> {

	public AbstractSbtUInt8ModelTlvCodec(int tagId) {
		super(tagId);
		
		// Sizes the encoder for the single value byte.
		setInitialEncoderCapacity(1);
	}

	@Override
	protected Integer doDecode(IByteArrDecoder decoder) throws CodecException {
		// An empty value is rejected before anything is read.
		doAssertBytesAvailable(decoder, 1);
		return decoder.readUInt8();
	}

	@Override
	protected void doEncode(Integer modelObject, IByteArrEncoder encoder) throws CodecException {
		try {
			encoder.addUInt8(modelObject.intValue());
		} catch (IllegalArgumentException e) {
			throw new InvalidInputException("value out of range (UINT8): "+modelObject, e);
		}
		
	}

	
}
