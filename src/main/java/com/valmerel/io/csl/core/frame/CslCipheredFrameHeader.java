/*
 * Wraps a plain frame header together with the protocol version and the ciphered payload size. The
 * getters for direction, type, session ID and TA number pass straight through to the wrapped
 * header, so code that handles ciphered frames need not unwrap it.
 */
package com.valmerel.io.csl.core.frame;

import com.valmerel.iclc.utils.lang.ArgUtils;

/**
 * Header of a ciphered frame: the plain frame header, the protocol version and the size of the
 * ciphered payload that follows it.
 */
public class CslCipheredFrameHeader {

	private final CslFrameHeader frameHeader;
	private final CslProtocolVersion protocolVersion;
	private final int payloadSize;

	public CslCipheredFrameHeader(final CslFrameHeader frameHeader, final CslProtocolVersion protocolVersion,
			final int payloadSize) throws IllegalArgumentException {
		ArgUtils.assertNotNull(frameHeader);
		ArgUtils.assertNotNull(protocolVersion);
		// The size must fit an unsigned 16-bit field, 0 to 65535; 65536 throws
		// IllegalArgumentException.
		ArgUtils.assertUInt16(payloadSize);
		this.frameHeader = frameHeader;
		this.protocolVersion = protocolVersion;
		this.payloadSize = payloadSize;
	}

	public CslFrameHeader getFrameHeader() {
		return frameHeader;
	}

	public CslProtocolVersion getProtocolVersion() {
		return protocolVersion;
	}

	public int getPayloadSize() {
		return payloadSize;
	}

	public boolean isResponse() {
		return frameHeader.isResponse();
	}

	public ECslFrameType getType() {
		return frameHeader.getType();
	}

	public CslSessionID getSessionId() {
		return frameHeader.getSessionId();
	}

	public CslTaNumber getTaNumber() {
		return frameHeader.getTaNumber();
	}

	@Override
	public boolean equals(final Object obj) {
		if (!(obj instanceof CslCipheredFrameHeader)) {
			return false;
		}
		final CslCipheredFrameHeader other = (CslCipheredFrameHeader) obj;
		return frameHeader.equals(other.frameHeader) && protocolVersion.equals(other.protocolVersion)
				&& payloadSize == other.payloadSize;
	}

	@Override
	public int hashCode() {
		// The protocol version is left out of the hash. Headers that differ only in version share
		// a hash but stay unequal, so hashing remains consistent with equals.
		return frameHeader.hashCode() * 31 + payloadSize;
	}

	@Override
	public String toString() {
		// Example: "REQ DATA CSID:5 TA:1 v1 size:20".
		return frameHeader + " " + protocolVersion + " size:" + payloadSize;
	}
}
