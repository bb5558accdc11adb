/*
 * Encodes the user remote-control button set as exactly two bytes holding one unsigned 16-bit
 * value. Decoding reads it in the project's default byte order and wraps it in SbtUserRcButtons,
 * and encoding writes getValue() back in the same order.
 */
package com.valmerel.io.simplybt.core.model.user.codec;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.impl.AbstractFixedSizeDataCodec;
import com.valmerel.iclc.utils.lang.EByteOrder;
import com.valmerel.io.simplybt.core.common.SbtCommonCodecConstants;
import com.valmerel.io.simplybt.core.model.user.SbtUserRcButtons;

final public class SbtUserRcButtonsCodec extends
	AbstractFixedSizeDataCodec<SbtUserRcButtons> {
	
	//======
	// Constants
	//======
	
	public static final int ENC_DATA_SIZE = 2; // bytes
	
	/**
	 * This is shared by doDecode and doEncode so both use the same byte order. It follows the
	 * common codec constant, not a per-codec setting.
	 */
	public static final EByteOrder BYTE_ORDER = SbtCommonCodecConstants.DEFAULT_BYTE_ORDER;
	
	//======
	// Constructors
	//======
	
	public SbtUserRcButtonsCodec() {
		// The size of 2 must stay equal to the one uint16 read or written in doDecode and
		// doEncode.
		super(ENC_DATA_SIZE);
	}
	
	//======
	// AbstractFixedSizeDataCodec overrides
	//======
	
	@Override
	protected SbtUserRcButtons doDecode(IByteArrDecoder in) throws CodecException {
		int val = in.readUInt16(BYTE_ORDER);
		return new SbtUserRcButtons(val);
	}
	
	@Override
	protected void doEncode(SbtUserRcButtons options, IByteArrEncoder out)
		throws CodecException {
		out.addUInt16(options.getValue(), BYTE_ORDER);
	}
	
}
