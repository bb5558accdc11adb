package com.valmerel.io.csr.core.model.rf.codec;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.impl.AbstractFixedSizeDataCodec;
import com.valmerel.iclc.utils.lang.EByteOrder;
import com.valmerel.io.csr.core.common.CsrCommonCodecConstants;
import com.valmerel.io.csr.core.model.rf.CsrRfRcInfo;
import com.valmerel.io.csr.core.model.rf.CsrRfRcState;

/**
 * <p>
 * Default CSR RF RC info codec implementation.
 * </p>
 * <p>Format:<br>
 * <ul>
 * <li> {@code STATE} ({@link CsrRfRcState} - 1 byte)</li>
 * <li> {@code TX_BYTES} ({@link CsrRfRcInfo} - 2 bytes - unsigned)</li>
 * <li> {@code RX_BYTES} ({@link CsrRfRcInfo} - 2 bytes - unsigned)</li>
 * <li> {@code OOB_TX_BYTES} ({@link CsrRfRcInfo} - 2 bytes - unsigned)</li>
 * <li> {@code OOB_RX_BYTES} ({@link CsrRfRcInfo} - 2 bytes - unsigned)</li>
 * </ul>
 * </p>
 *
 */
public class DefaultCsrRfRcInfoCodec
	extends AbstractFixedSizeDataCodec<CsrRfRcInfo> {


	// +-----------------------------------------------------------------------+
	// | CONSTANTS
	// +-----------------------------------------------------------------------+


	/** Encoded data size */
	public static final int ENC_DATA_SIZE = 1 + (2 * 4); // 9 bytes

	/** Default byte order to use */
	public static final EByteOrder BYTE_ORDER = CsrCommonCodecConstants.DEFAULT_BYTE_ORDER;


	// +-----------------------------------------------------------------------+
	// | CONSTRUCTORS
	// +-----------------------------------------------------------------------+


	/**
	 * Creates the codec with its fixed encoded data size.
	 */
	public DefaultCsrRfRcInfoCodec() {
		// 9 = 1 state byte + four 2-byte counters.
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
		final CsrRfRcInfo rcInfo,
		final IByteArrEncoder encoder
	) throws CodecException {
		// STATE (1 byte)
		final CsrRfRcState state = rcInfo.getState();
		// The state is written as one unsigned byte, and each counter as UInt16. Only states 0 to
		// 255 and counts 0 to 65535 round-trip.
		encoder.addUInt8(state.getValue());

		// TX_BYTES (2 bytes)
		encoder.addUInt16(rcInfo.getTxBytes(), BYTE_ORDER);

		// RX_BYTES (2 bytes)
		encoder.addUInt16(rcInfo.getRxBytes(), BYTE_ORDER);

		// OOB_TX_BYTES (2 bytes)
		encoder.addUInt16(rcInfo.getOobTxBytes(), BYTE_ORDER);

		// OOB_RX_BYTES (2 bytes)
		encoder.addUInt16(rcInfo.getOobRxBytes(), BYTE_ORDER);
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	protected CsrRfRcInfo doDecode(
		final IByteArrDecoder decoder
	) throws CodecException {
		// The read order must match doEncode: STATE, TX, RX, OOB_TX, OOB_RX. All four counters are
		// 2 bytes, so a swapped read would go unnoticed.
		final CsrRfRcInfo.Builder rcInfoBuilder = new CsrRfRcInfo.Builder();
		// STATE (1 byte)
		final CsrRfRcState state = new CsrRfRcState(decoder.readUInt8());
		rcInfoBuilder.setState(state);

		// TX_BYTES (2 bytes)
		rcInfoBuilder.setTxBytes(decoder.readUInt16(BYTE_ORDER));

		// RX_BYTES (2 bytes)
		rcInfoBuilder.setRxBytes(decoder.readUInt16(BYTE_ORDER));

		// OOB_TX_BYTES (2 bytes)
		rcInfoBuilder.setOobTxBytes(decoder.readUInt16(BYTE_ORDER));

		// OOB_RX_BYTES (2 bytes)
		rcInfoBuilder.setOobRxBytes(decoder.readUInt16(BYTE_ORDER));

		return rcInfoBuilder.build();
	}



}
