package com.valmerel.io.csr.core.model.rf.codec;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.impl.AbstractFixedSizeDataCodec;
import com.valmerel.iclc.utils.lang.EByteOrder;
import com.valmerel.io.csr.core.common.CsrCommonCodecConstants;
import com.valmerel.io.csr.core.model.rf.CsrRfRcHandle;

/**
 * <p>
 * Default CSR RF RC handle codec implementation.
 * </p>
 * <p>
 * Defines simple encoding of CSR RF RC handle:
 * <ul>
 * <li> {@code VALUE} ({@link CsrRfRcHandle} - 2 bytes - unsigned)</li>
 * </ul>
 * </p>
 *
 */
public class DefaultCsrRfRcHandleCodec
	extends AbstractFixedSizeDataCodec<CsrRfRcHandle> {


	// +-----------------------------------------------------------------------+
	// | CONSTANTS
	// +-----------------------------------------------------------------------+


	/** Encoded data size */
	public static final int ENC_DATA_SIZE = 2;

	/** Default byte order to use */
	public static final EByteOrder BYTE_ORDER = CsrCommonCodecConstants.DEFAULT_BYTE_ORDER;


	// +-----------------------------------------------------------------------+
	// | CONSTRUCTORS
	// +-----------------------------------------------------------------------+


	/**
	 * Creates the codec with its fixed encoded data size.
	 */
	public DefaultCsrRfRcHandleCodec() {
		// The handle is a single 16-bit unsigned value, so its encoded size is 2 bytes.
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
		final CsrRfRcHandle rcHandle,
		final IByteArrEncoder encoder
	) throws CodecException {
		// Encode and decode must use the same byte order. Otherwise, for example, handle 0x0102
		// would decode as 0x0201.
		encoder.addUInt16(rcHandle.getValue(), BYTE_ORDER);
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	protected CsrRfRcHandle doDecode(
		final IByteArrDecoder decoder
	) throws CodecException {
		// An unsigned read yields 0 to 65535.
		final int handleVal = decoder.readUInt16(BYTE_ORDER);
		return new CsrRfRcHandle(handleVal);
	}




}
