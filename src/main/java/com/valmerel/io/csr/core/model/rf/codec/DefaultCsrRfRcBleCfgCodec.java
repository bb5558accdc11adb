package com.valmerel.io.csr.core.model.rf.codec;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.impl.AbstractFixedSizeDataCodec;
import com.valmerel.iclc.utils.lang.EByteOrder;
import com.valmerel.io.csr.core.common.CsrCommonCodecConstants;
import com.valmerel.io.csr.core.model.common.CsrUuid128;
import com.valmerel.io.csr.core.model.common.CsrUuid16;
import com.valmerel.io.csr.core.model.rf.CsrRfRcBleCfg;

/**
 * <p>
 * Default CSR RF RC BLE configuration codec implementation.
 * </p>
 * <p>Format:<br>
 * <ul>
 * <li> {@code GATT_SERVICE_UUID} ({@link CsrUuid128} - 16 bytes)</li>
 * <li> {@code GATT_CH_UUID_RX} ({@link CsrUuid16} - 2 bytes - unsigned)</li>
 * <li> {@code GATT_CH_UUID_TX} ({@link CsrUuid16} - 2 bytes - unsigned)</li>
 * <li> {@code GATT_CH_UUID_OOB_RX} ({@link CsrUuid16} - 2 bytes - unsigned)</li>
 * <li> {@code GATT_CH_UUID_OOB_TX} ({@link CsrUuid16} - 2 bytes - unsigned)</li>
 * </ul>
 * </p>
 *
 */
public class DefaultCsrRfRcBleCfgCodec
	extends AbstractFixedSizeDataCodec<CsrRfRcBleCfg> {


	// +-----------------------------------------------------------------------+
	// | CONSTANTS
	// +-----------------------------------------------------------------------+


	/** Encoded data size */
	public static final int ENC_DATA_SIZE = 16 + (2 * 4); // 24 bytes

	/** Default byte order to use */
	public static final EByteOrder BYTE_ORDER = CsrCommonCodecConstants.DEFAULT_BYTE_ORDER;


	// +-----------------------------------------------------------------------+
	// | CONSTRUCTORS
	// +-----------------------------------------------------------------------+


	/**
	 * Creates the codec with its fixed encoded data size.
	 */
	public DefaultCsrRfRcBleCfgCodec() {
		// 24 = a 16-byte service UUID + four 2-byte characteristic UUIDs. It must change together
		// with the field list in doEncode and doDecode.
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
		final CsrRfRcBleCfg bleCfg,
		final IByteArrEncoder encoder
	) throws CodecException {
		// GATT_SERVICE_UUID (16 bytes)
		encoder.addByteArr(bleCfg.getGattServiceUuid().getData(BYTE_ORDER));
		// GATT_CH_UUID_RX (2 bytes)
		encoder.addUInt16(bleCfg.getGattChUuidRx().getValue(), BYTE_ORDER);
		// GATT_CH_UUID_TX (2 bytes)
		encoder.addUInt16(bleCfg.getGattChUuidTx().getValue(), BYTE_ORDER);
		// GATT_CH_UUID_OOB_RX (2 bytes)
		encoder.addUInt16(bleCfg.getGattChUuidOobRx().getValue(), BYTE_ORDER);
		// GATT_CH_UUID_OOB_TX (2 bytes)
		encoder.addUInt16(bleCfg.getGattChUuidOobTx().getValue(), BYTE_ORDER);
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	protected CsrRfRcBleCfg doDecode(
		final IByteArrDecoder decoder
	) throws CodecException {
		// Fields are read in the order doEncode writes them: service UUID, then RX, TX, OOB RX and
		// OOB TX. The four 16-bit UUIDs all have the same size, so swapping two reads would
		// silently exchange values instead of failing. The 128-bit UUID is converted with the same
		// BYTE_ORDER as in doEncode.
		final CsrRfRcBleCfg.Builder bleCfgBuilder = new CsrRfRcBleCfg.Builder();
		// GATT_SERVICE_UUID (16 bytes)
		final CsrUuid128 serviceUuid = CsrUuid128.fromData(decoder.readByteArr(16), BYTE_ORDER);
		bleCfgBuilder.setGattServiceUuid(serviceUuid);
		// GATT_CH_UUID_RX (2 bytes)
		final CsrUuid16 uuidRx = new CsrUuid16(decoder.readUInt16(BYTE_ORDER));
		bleCfgBuilder.setGattChUuidRx(uuidRx);
		// GATT_CH_UUID_TX (2 bytes)
		final CsrUuid16 uuidTx = new CsrUuid16(decoder.readUInt16(BYTE_ORDER));
		bleCfgBuilder.setGattChUuidTx(uuidTx);
		// GATT_CH_UUID_OOB_RX (2 bytes)
		final CsrUuid16 uuidOobRx = new CsrUuid16(decoder.readUInt16(BYTE_ORDER));
		bleCfgBuilder.setGattChUuidOobRx(uuidOobRx);
		// GATT_CH_UUID_OOB_TX (2 bytes)
		final CsrUuid16 uuidOobTx = new CsrUuid16(decoder.readUInt16(BYTE_ORDER));
		bleCfgBuilder.setGattChUuidOobTx(uuidOobTx);

		return bleCfgBuilder.build();
	}




}
