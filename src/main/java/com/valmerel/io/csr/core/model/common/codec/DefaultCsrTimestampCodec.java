/*
 * Encodes a CsrTimestamp as a four-byte unsigned 32-bit integer and decodes it back. Both
 * directions use the shared default byte order from CsrCommonCodecConstants, so a value written
 * here reads back unchanged.
 */
package com.valmerel.io.csr.core.model.common.codec;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.impl.AbstractFixedSizeDataCodec;
import com.valmerel.iclc.utils.lang.EByteOrder;
import com.valmerel.io.csr.core.common.CsrCommonCodecConstants;
import com.valmerel.io.csr.core.model.common.CsrTimestamp;

public class DefaultCsrTimestampCodec extends AbstractFixedSizeDataCodec<CsrTimestamp> {

	public static final int ENC_DATA_SIZE = 4;
	public static final EByteOrder BYTE_ORDER = CsrCommonCodecConstants.DEFAULT_BYTE_ORDER;

	public DefaultCsrTimestampCodec() {
		super(ENC_DATA_SIZE);
	}

	@Override
	protected void doEncode(CsrTimestamp data, IByteArrEncoder encoder) throws CodecException {
		encoder.addUInt32(data.getValue(), BYTE_ORDER);
	}

	@Override
	public CsrTimestamp doDecode(IByteArrDecoder decoder) throws CodecException {
		// The value is read as a long so the full unsigned range fits; for example 0xFFFFFFFF
		// stays 4294967295 instead of turning negative.
		final long value = decoder.readUInt32(BYTE_ORDER);
		return new CsrTimestamp(value);
	}
}
