/*
 * Encodes user options as exactly one unsigned byte. Decoding reads one unsigned 8-bit value and
 * wraps it in SbtUserOptions, and encoding writes getValue() back as one unsigned 8-bit value.
 */
package com.valmerel.io.simplybt.core.model.user.codec;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.impl.AbstractFixedSizeDataCodec;
import com.valmerel.io.simplybt.core.model.user.SbtUserOptions;

final public class SbtUserOptionsCodec extends
	AbstractFixedSizeDataCodec<SbtUserOptions> {
	
	//======
	// Constants
	//======
	
	public static final int ENC_DATA_SIZE = 1; // bytes
	
	//======
	// Constructors
	//======
	
	public SbtUserOptionsCodec() {
		// The fixed size of 1 passed to the base class must match the single readUInt8/addUInt8
		// performed by doDecode and doEncode.
		super(ENC_DATA_SIZE);
	}
	
	//======
	// AbstractFixedSizeDataCodec overrides
	//======
	
	@Override
	protected SbtUserOptions doDecode(IByteArrDecoder in) throws CodecException {
		int val = in.readUInt8();
		return new SbtUserOptions(val);
	}
	
	@Override
	protected void doEncode(SbtUserOptions options, IByteArrEncoder out)
		throws CodecException {
		out.addUInt8(options.getValue());
	}
	
}
