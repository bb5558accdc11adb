package com.valmerel.io.csr.core.model.rf.codec;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.impl.AbstractStrictDataCodec;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.EByteOrder;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csr.core.common.CsrCommonCodecConstants;
import com.valmerel.io.csr.core.model.common.CsrMacAddress;
import com.valmerel.io.csr.core.model.common.CsrTimestamp;
import com.valmerel.io.csr.core.model.rf.CsrRfBleAdv;
import com.valmerel.io.csr.core.model.rf.CsrRfBleNbrInfo;
import com.valmerel.io.csr.core.model.rf.CsrRfRssi;

/**
 * <p>
 * Default CSR RF BLE neighbor info codec implementation.
 * </p>
 * <p>Format:<br>
 * <ul>
 * <li> {@code MAC_ADDRESS} ({@link CsrMacAddress} - 6 bytes)</li>
 * <li> {@code LAST_SEEN_TS} ({@link CsrTimestamp} - 4 bytes - unsigned)</li>
 * <li> {@code RSSI} ({@link CsrRfRssi} - 1 byte - signed)</li>
 * <li> {@code ADV_DATA_SIZE} (1 byte - unsigned)</li>
 * <li> {@code ADV_DATA} ({@link CsrRfBleAdv} - {@code ADV_DATA_SIZE} bytes) (only if {@code ADV_DATA_SIZE > 0})</li>
 * </ul>
 * </p>
 *
 */
public class DefaultCsrRfBleNbrInfoCodec
	extends AbstractStrictDataCodec<CsrRfBleNbrInfo>
	implements ICsrRfBleNbrInfoCodec {


	// +-----------------------------------------------------------------------+
	// | CONSTANTS
	// +-----------------------------------------------------------------------+


	/** Minimum size required for full encoded data */
	public static final int MIN_ENC_DATA_SIZE = 12;

	/** The default byte order used for encoding/decoding */
	public static final EByteOrder BYTE_ORDER = CsrCommonCodecConstants.DEFAULT_BYTE_ORDER;


	// +-----------------------------------------------------------------------+
	// | DATA DECODING
	// +-----------------------------------------------------------------------+


	/**
	 * {@inheritDoc}
	 */
	@Override
	public CsrRfBleNbrInfo decode(
		final IByteArrDecoder decoder
	) throws IllegalArgumentException, CodecException {
		 ArgUtils.assertNotNull(decoder);
		 try {
			 return doDecode(decoder);
		 }
		 catch (RuntimeException re) {
			 // Any runtime failure raised while decoding, for example by a value constructor or by
			 // the builder, is wrapped so that callers only see CodecException for bad input. A
			 // null decoder is checked outside the try, so it is not wrapped.
			 throw new CodecException("internal error", re);
		 }
	}


	// +-----------------------------------------------------------------------+
	// | INTERNALS
	// +-----------------------------------------------------------------------+


	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void doEncode(
		final CsrRfBleNbrInfo bleNbrInfo,
		final IByteArrEncoder encoder
	) throws CodecException {
		// - MAC_ADDRESS (6 bytes)
		encoder.addByteArr(bleNbrInfo.getAddress().getData());
		// - LAST_SEEN_TS (4 bytes - UInt)
		final CsrTimestamp lastSeenTs = bleNbrInfo.getLastSeenTS();
		// The timestamp and the other multi-byte fields use BYTE_ORDER. doDecode must read them
		// with the same order.
		encoder.addUInt32(lastSeenTs.getValue(), BYTE_ORDER);
		// - RSSI (1 byte)
		final CsrRfRssi rssi = bleNbrInfo.getRssi();
		// RSSI is written signed to match readInt8 in doDecode.
		encoder.addInt8(rssi.getValue());
		// - ADV_DATA_SIZE (1 byte)
		final CsrRfBleAdv bleAdv = bleNbrInfo.getBleAdv();
		final UBytes advData = bleAdv.getData();
		// This uses the same one-byte length prefix as DefaultCsrRfBleAdvCodec, so data longer
		// than 255 bytes cannot round-trip.
		encoder.addUInt8(advData.length());
		// - ADV_DATA
		encoder.addByteArr(advData);
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	protected CsrRfBleNbrInfo doDecode(
		final IByteArrDecoder decoder
	) throws CodecException {
		// 12 = 6 (MAC) + 4 (timestamp) + 1 (RSSI) + 1 (size). This one check covers every fixed
		// field, so only the variable advertisement data needs a check of its own.
		doAssertBytesAvailable(decoder, MIN_ENC_DATA_SIZE);
		final CsrRfBleNbrInfo.Builder bleNbrInfoBuilder = new CsrRfBleNbrInfo.Builder();
		// - MAC_ADDRESS (6 bytes)
		final CsrMacAddress address = new CsrMacAddress(decoder.readUBytes(6));
		bleNbrInfoBuilder.setAddress(address);
		// - LAST_SEEN_TS (4 bytes - UInt)
		final CsrTimestamp lastSeenTS = new CsrTimestamp(decoder.readUInt32(BYTE_ORDER));
		bleNbrInfoBuilder.setLastSeenTS(lastSeenTS);
		// - RSSI (1 byte - Int)
		final CsrRfRssi rssi = new CsrRfRssi(decoder.readInt8());
		bleNbrInfoBuilder.setRssi(rssi);
		// - ADV_DATA_SIZE (1 byte - Int)
		final int advDataSize = decoder.readUInt8();
		// - ADV_DATA (optional)
		UBytes advData = UBytes.EMPTY;
		// A size of 0 skips the read and keeps UBytes.EMPTY, so the built neighbor always gets an
		// advertisement, possibly an empty one.
		if (advDataSize > 0) {
			doAssertBytesAvailable(decoder, advDataSize);
			advData = decoder.readUBytes(advDataSize);
		}
		bleNbrInfoBuilder.setBleAdv(new CsrRfBleAdv(advData));
		return bleNbrInfoBuilder.build();
	}





}
