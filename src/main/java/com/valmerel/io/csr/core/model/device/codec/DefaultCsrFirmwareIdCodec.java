/*
 * Encodes a CsrFirmwareId in five bytes: the four-byte device id in the shared default byte order,
 * followed by the one-byte type code. Decoding reads the fields in the same order to rebuild both
 * parts.
 */
package com.valmerel.io.csr.core.model.device.codec;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.impl.AbstractFixedSizeDataCodec;
import com.valmerel.iclc.utils.lang.EByteOrder;
import com.valmerel.io.csr.core.common.CsrCommonCodecConstants;
import com.valmerel.io.csr.core.model.device.CsrDeviceId;
import com.valmerel.io.csr.core.model.device.CsrFirmwareId;
import com.valmerel.io.csr.core.model.device.CsrFirmwareTypeCode;

public class DefaultCsrFirmwareIdCodec extends AbstractFixedSizeDataCodec<CsrFirmwareId> {

	/**
	 * Four bytes for the device id plus one for the type code.
	 */
	public static final int ENC_DATA_SIZE = 5;
	public static final EByteOrder BYTE_ORDER = CsrCommonCodecConstants.DEFAULT_BYTE_ORDER;

	public DefaultCsrFirmwareIdCodec() {
		super(ENC_DATA_SIZE);
	}

	@Override
	protected void doEncode(final CsrFirmwareId data, final IByteArrEncoder encoder) throws CodecException {
		encoder.addUInt32(data.getDeviceId().getValue(), BYTE_ORDER);
		// For example, device 0x00000010 with APPLICATION writes the four device id bytes in
		// BYTE_ORDER and then 0x03; a single byte has no byte order.
		encoder.addUInt8(data.getTypeCode().getValue());
	}

	@Override
	public CsrFirmwareId doDecode(final IByteArrDecoder decoder) throws CodecException {
		long deviceIdValue = decoder.readUInt32(BYTE_ORDER);
		int firmwareTypeCodeValue = decoder.readUInt8();
		return new CsrFirmwareId(new CsrDeviceId(deviceIdValue), new CsrFirmwareTypeCode(firmwareTypeCodeValue));
	}
}
