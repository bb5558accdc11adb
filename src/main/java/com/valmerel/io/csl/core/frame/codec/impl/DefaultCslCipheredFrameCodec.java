/*
 * Turns a ciphered frame into bytes and back. The injected header codec handles the header, and
 * this class writes or reads the payload after it. Decoding must read the header first, because
 * only the header's payload size tells how many payload bytes follow it.
 */
package com.valmerel.io.csl.core.frame.codec.impl;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.impl.AbstractStrictDataCodec;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.csl.core.frame.CslCipheredFrame;
import com.valmerel.io.csl.core.frame.CslCipheredFrameHeader;
import com.valmerel.io.csl.core.frame.codec.ICslCipheredFrameCodec;
import com.valmerel.io.csl.core.frame.codec.ICslCipheredFrameHeaderCodec;

/**
 * Writes the header, then the ciphered payload. Decoding wants exactly the payload size the header
 * announces: fewer bytes are incomplete input, more are rejected.
 */
public class DefaultCslCipheredFrameCodec extends AbstractStrictDataCodec<CslCipheredFrame> implements ICslCipheredFrameCodec {

	/**
	 * Handles the header bytes in both directions. It also gives the fixed header length that
	 * decoding reads before anything else.
	 */
	protected final ICslCipheredFrameHeaderCodec headerCodec;

	public DefaultCslCipheredFrameCodec(final ICslCipheredFrameHeaderCodec headerCodec) throws IllegalArgumentException {
		ArgUtils.assertNotNull(headerCodec);
		this.headerCodec = headerCodec;
	}

	@Override
	protected CslCipheredFrame doDecode(final IByteArrDecoder decoder) throws CodecException {
		final int headerSize = headerCodec.getEncodedSize();
		// The whole header must be present before it is cut out and handed to the header codec. A
		// short buffer therefore fails here and not inside that codec.
		doAssertBytesAvailable(decoder, headerSize);
		final CslCipheredFrameHeader header = headerCodec.decode(decoder.readByteArr(headerSize));
		// This second check uses the size the header just announced. For example, a payload size
		// of 16 needs 16 more bytes after the header, or the input counts as incomplete.
		doAssertBytesAvailable(decoder, header.getPayloadSize());
		return new CslCipheredFrame(header, decoder.readUBytes(header.getPayloadSize()));
	}

	@Override
	protected void doEncode(final CslCipheredFrame frame, final IByteArrEncoder encoder) throws CodecException {
		// The payload is written as it is, with no length check. Its length must match the
		// header's payload size, or doDecode reads the frame back differently.
		encoder.addByteArr(headerCodec.encode(frame.getHeader()));
		encoder.addByteArr(frame.getPayload());
	}
}
