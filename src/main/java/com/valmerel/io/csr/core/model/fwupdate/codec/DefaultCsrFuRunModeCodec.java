package com.valmerel.io.csr.core.model.fwupdate.codec;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.impl.AbstractFixedSizeDataCodec;
import com.valmerel.io.csr.core.model.fwupdate.CsrFuRunMode;

/**
 * Default implementation of the {@link CsrFuRunMode} codec.
 */
public class DefaultCsrFuRunModeCodec extends AbstractFixedSizeDataCodec<CsrFuRunMode> {

	// section: Constants
	
	/** Number of bytes needed for binary encoding of {@link CsrFuRunMode} data. */
	public static final int ENC_DATA_SIZE = 1;
	
	
	// section: Constructors
	
	/**
	 * Default constructor.
	 */
	public DefaultCsrFuRunModeCodec() {
		// One byte here must match the single unsigned byte handled by doEncode and doDecode.
		super(ENC_DATA_SIZE);
	}
	

	// section: Methods - Overridden from AbstractFixedSizeDataCodec

	@Override
	protected void doEncode(CsrFuRunMode s, IByteArrEncoder encoder) throws CodecException {
		encoder.addUInt8(s.getValue());
	}

	@Override
	protected CsrFuRunMode doDecode(IByteArrDecoder decoder) throws CodecException {
		// The byte is read unsigned, so the run mode value always lies in 0 to 255.
		int value = decoder.readUInt8();
		return new  CsrFuRunMode(value);
	}
	
}
