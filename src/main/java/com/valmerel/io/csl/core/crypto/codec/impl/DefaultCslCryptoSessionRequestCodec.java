/*
 * Reads and writes a CslCryptoSessionRequest for the session request frame. Encoding and decoding
 * are exact inverses, because the additional data carries no length and simply takes every byte
 * after the ID.
 */
package com.valmerel.io.csl.core.crypto.codec.impl;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.impl.AbstractSimpleDataCodec;
import com.valmerel.io.csl.core.common.CslCodecConstants;
import com.valmerel.io.csl.core.crypto.CslCryptoSessionRequest;
import com.valmerel.io.csl.core.crypto.CslCryptoSystemID;
import com.valmerel.io.csl.core.crypto.codec.ICslCryptoSessionRequestCodec;

/**
 * Session request layout: the crypto system ID as uint16, then the additional request data up to
 * the end.
 */
public class DefaultCslCryptoSessionRequestCodec extends AbstractSimpleDataCodec<CslCryptoSessionRequest>
		implements ICslCryptoSessionRequestCodec {

	@Override
	protected CslCryptoSessionRequest doDecode(final IByteArrDecoder decoder) throws CodecException {
		// Fewer than 2 bytes cannot hold the ID and fail here; exactly 2 bytes decode to a request
		// with empty data, so 00 02 gives CS:2.
		doAssertBytesAvailable(decoder, 2);
		final CslCryptoSystemID systemId = new CslCryptoSystemID(decoder.readUInt16(CslCodecConstants.DEFAULT_BYTE_ORDER));
		return new CslCryptoSessionRequest(systemId, decoder.readUBytes(decoder.getRemaining()));
	}

	@Override
	protected void doEncode(final CslCryptoSessionRequest request, final IByteArrEncoder encoder) throws CodecException {
		// The ID is written big-endian, so system 2 goes out as 00 02, followed by the data bytes
		// unchanged.
		encoder.addUInt16(request.getCryptoSystemID().getValue(), CslCodecConstants.DEFAULT_BYTE_ORDER);
		encoder.addByteArr(request.getAddRequestData());
	}
}
