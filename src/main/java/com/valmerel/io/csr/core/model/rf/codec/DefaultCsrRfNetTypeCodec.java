package com.valmerel.io.csr.core.model.rf.codec;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.impl.AbstractFixedSizeDataCodec;
import com.valmerel.io.csr.core.model.rf.CsrRfNetType;

/**
 * <p>
 * Default CSR RF network type codec implementation.
 * </p>
 * <p>
 * Defines simple encoding of CSR RF network type:
 * <ul>
 * <li> {@code VALUE} ({@link CsrRfNetType} - 1 byte - unsigned)</li>
 * </ul>
 * </p>
 *
 */
public class DefaultCsrRfNetTypeCodec
	extends AbstractFixedSizeDataCodec<CsrRfNetType> {


	// +-----------------------------------------------------------------------+
	// | CONSTANTS
	// +-----------------------------------------------------------------------+


	/** Encoded data size */
	public static final int ENC_DATA_SIZE = 1;


	// +-----------------------------------------------------------------------+
	// | CONSTRUCTORS
	// +-----------------------------------------------------------------------+


	/**
	 * Creates the codec with its fixed encoded data size.
	 */
	public DefaultCsrRfNetTypeCodec() {
		// doDecode does no availability check of its own. This fixed size is the only size
		// information the base class receives.
		super(ENC_DATA_SIZE);
	}


	// +-----------------------------------------------------------------------+
	// | INTERNALS
	// +-----------------------------------------------------------------------+


	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void doEncode(
		final CsrRfNetType netType,
		final IByteArrEncoder encoder
	) throws CodecException {
		// The value is written as one unsigned byte, so only values from 0 to 255 round-trip.
		encoder.addUInt8(netType.getValue());
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	protected CsrRfNetType doDecode(
		final IByteArrDecoder decoder
	) throws CodecException {
		// An unsigned read yields 0 to 255, never a negative value.
		final int netTypeVal = decoder.readUInt8();
		return new CsrRfNetType(netTypeVal);
	}




}
