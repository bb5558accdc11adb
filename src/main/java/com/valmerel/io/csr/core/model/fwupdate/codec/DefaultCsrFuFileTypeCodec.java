package com.valmerel.io.csr.core.model.fwupdate.codec;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.impl.AbstractFixedSizeDataCodec;
import com.valmerel.io.csr.core.model.fwupdate.CsrFuFileType;

/**
 * Default implementation of the {@link CsrFuFileType} codec.
 */
public class DefaultCsrFuFileTypeCodec extends AbstractFixedSizeDataCodec<CsrFuFileType> {

	// section: Constants
	
	/** Number of bytes needed for binary encoding of {@link CsrFuFileType} data. */
	public static final int ENC_DATA_SIZE = 1;
	
	
	// section: Constructors
	
	/**
	 * Default constructor.
	 */
	public DefaultCsrFuFileTypeCodec() {
		// The size passed to the base class must match the single unsigned byte written and read
		// below, or the fixed-size contract breaks.
		super(ENC_DATA_SIZE);
	}
	

	// section: Methods - Overridden from AbstractFixedSizeDataCodec

	@Override
	protected void doEncode(CsrFuFileType s, IByteArrEncoder encoder) throws CodecException {
		encoder.addUInt8(s.getValue());
	}

	@Override
	protected CsrFuFileType doDecode(IByteArrDecoder decoder) throws CodecException {
		// The byte is read unsigned, so the file type value passed on always lies in 0 to 255.
		int value = decoder.readUInt8();
		return new CsrFuFileType(value);
	}
	
}
