/*
 * Pairs a ciphered header with the payload bytes that follow it on the wire. It refuses any pair
 * whose payload length differs from the size the header announces. Equality and hashing cover both
 * parts.
 */
package com.valmerel.io.csl.core.frame;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;

/**
 * CSL frame as it goes over the wire: the ciphered header and the ciphered payload, whose size the
 * header announces.
 */
public class CslCipheredFrame {

	private final CslCipheredFrameHeader header;
	private final UBytes payload;

	public CslCipheredFrame(final CslCipheredFrameHeader header, final UBytes payload) throws IllegalArgumentException {
		ArgUtils.assertNotNull(header);
		ArgUtils.assertNotNull(payload);
		// Example: a header announcing 20 bytes with a 19-byte payload throws, with the message
		// ending "exp: 20; got: 19".
		if (payload.length() != header.getPayloadSize()) {
			throw new IllegalArgumentException("payload size mismatch - exp: " + header.getPayloadSize()
					+ "; got: " + payload.length());
		}
		this.header = header;
		this.payload = payload;
	}

	public CslCipheredFrameHeader getHeader() {
		return header;
	}

	public UBytes getPayload() {
		return payload;
	}

	@Override
	public boolean equals(final Object obj) {
		return (obj instanceof CslCipheredFrame) && ((CslCipheredFrame) obj).header.equals(header)
				&& ((CslCipheredFrame) obj).payload.equals(payload);
	}

	@Override
	public int hashCode() {
		return header.hashCode() * 31 + payload.hashCode();
	}

	@Override
	public String toString() {
		// Only the header is shown; the payload bytes are left out of the text.
		return "[" + header + "]";
	}
}
