package com.valmerel.io.csr.core.model.fwupdate.codec;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.impl.AbstractFixedSizeDataCodec;
import com.valmerel.iclc.utils.lang.EByteOrder;
import com.valmerel.io.csr.core.common.CsrCommonCodecConstants;
import com.valmerel.io.csr.core.model.fwupdate.CsrFuHandle;

/**
 * Default implementation of the {@link CsrFuHandle} codec.
 */
public class DefaultCsrFuHandleCodec extends AbstractFixedSizeDataCodec<CsrFuHandle> {

	// section: Constants
	
	/** Number of bytes needed for binary encoding of {@link CsrFuHandle} data. */
	public static final int ENC_DATA_SIZE = 4;
	
	/** The byte order used by this codec. */
	public static final EByteOrder BYTE_ORDER = CsrCommonCodecConstants.DEFAULT_BYTE_ORDER;
	
	
	// section: Constructors
	
	/**
	 * Default constructor.
	 */
	public DefaultCsrFuHandleCodec() {
		// Four bytes here must match the one addUInt32 call in doEncode and the one readUInt32
		// call in doDecode.
		super(ENC_DATA_SIZE);
	}
	

	// section: Methods - Overridden from AbstractFixedSizeDataCodec

	@Override
	protected void doEncode(CsrFuHandle s, IByteArrEncoder encoder) throws CodecException {
		// The handle is written as an unsigned 32-bit value in the shared default byte order.
		// Encoder and decoder must use the same order.
		encoder.addUInt32(s.getValue(), BYTE_ORDER);
	}

	@Override
	protected CsrFuHandle doDecode(IByteArrDecoder decoder) throws CodecException {
		// The value is held in a long because unsigned values above 2147483647, such as 0xFFFFFFFF
		// = 4294967295, do not fit in an int.
		long value = decoder.readUInt32(BYTE_ORDER);
		return new CsrFuHandle(value);
	}
	
}
