/*
 * Pairs a plain header with a payload, taken by a frame codec's encode and returned by its decode.
 * Both parts are required, and both take part in equality and hashing.
 */
package com.valmerel.io.csl.core.frame;

import com.valmerel.iclc.utils.lang.ArgUtils;

/**
 * Plain CSL frame: header and payload before encryption or after decryption.
 */
public class CslFrame {

	private final CslFrameHeader header;
	private final CslFramePayload payload;

	public CslFrame(final CslFrameHeader header, final CslFramePayload payload) throws IllegalArgumentException {
		ArgUtils.assertNotNull(header);
		ArgUtils.assertNotNull(payload);
		this.header = header;
		this.payload = payload;
	}

	public CslFrameHeader getHeader() {
		return header;
	}

	public CslFramePayload getPayload() {
		return payload;
	}

	@Override
	public boolean equals(final Object obj) {
		return (obj instanceof CslFrame) && ((CslFrame) obj).header.equals(header)
				&& ((CslFrame) obj).payload.equals(payload);
	}

	@Override
	public int hashCode() {
		return header.hashCode() * 31 + payload.hashCode();
	}

	@Override
	public String toString() {
		// Only the payload length is printed, for example "[REQ DATA CSID:5 TA:1] 12 bytes".
		return "[" + header + "] " + payload.getRawData().length() + " bytes";
	}
}
