/*
 * Encodes a user sub-type as exactly one unsigned byte. Decoding wraps the read value in
 * SbtUserSubType, and encoding writes getValue() back as a single unsigned 8-bit value.
 */
package com.valmerel.io.simplybt.core.model.user.codec;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.impl.AbstractFixedSizeDataCodec;
import com.valmerel.io.simplybt.core.model.user.SbtUserSubType;

final public class SbtUserSubTypeCodec extends
	AbstractFixedSizeDataCodec<SbtUserSubType> {
	
	//======
	// Constants
	//======
	
	public static final int ENC_DATA_SIZE = 1; // bytes
	
	//======
	// Constructors
	//======
	
	public SbtUserSubTypeCodec() {
		// The declared size of 1 matches the single readUInt8/addUInt8 below.
		super(ENC_DATA_SIZE);
	}
	
	//======
	// AbstractFixedSizeDataCodec overrides
	//======
	
	@Override
	protected SbtUserSubType doDecode(IByteArrDecoder in) throws CodecException {
		int val = in.readUInt8();
		
		return new SbtUserSubType(val);
	}
	
	@Override
	protected void doEncode(SbtUserSubType subType, IByteArrEncoder out)
		throws CodecException {
		out.addUInt8(subType.getValue());
	}
	
}
