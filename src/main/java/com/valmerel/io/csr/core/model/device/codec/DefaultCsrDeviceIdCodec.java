/*
 * Encodes a CsrDeviceId as four bytes holding its unsigned 32-bit value in the shared default byte
 * order. Decoding turns those four bytes back into a new CsrDeviceId.
 */
package com.valmerel.io.csr.core.model.device.codec;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.impl.AbstractFixedSizeDataCodec;
import com.valmerel.iclc.utils.lang.EByteOrder;
import com.valmerel.io.csr.core.common.CsrCommonCodecConstants;
import com.valmerel.io.csr.core.model.device.CsrDeviceId;

public class DefaultCsrDeviceIdCodec extends AbstractFixedSizeDataCodec<CsrDeviceId> {

	public static final int ENC_DATA_SIZE = 4;
	public static final EByteOrder BYTE_ORDER = CsrCommonCodecConstants.DEFAULT_BYTE_ORDER;

	public DefaultCsrDeviceIdCodec() {
		super(ENC_DATA_SIZE);
	}

	@Override
	protected void doEncode(final CsrDeviceId data, final IByteArrEncoder encoder) throws CodecException {
		encoder.addUInt32(data.getValue(), BYTE_ORDER);
	}

	@Override
	public CsrDeviceId doDecode(final IByteArrDecoder decoder) throws CodecException {
		// Decoding does not check for the invalid marker, so bytes holding 0xFFFFFFFF yield an id
		// with that value, and callers must test isValid themselves.
		final long value = decoder.readUInt32(BYTE_ORDER);
		return new CsrDeviceId(value);
	}
}
