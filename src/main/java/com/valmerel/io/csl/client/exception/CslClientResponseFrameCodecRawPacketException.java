/*
 * Lets a handler of response codec failures reach the failing packet through getRawPacket. The
 * cause holds the decoding error.
 */
package com.valmerel.io.csl.client.exception;

import com.valmerel.iclc.io.transfer.raw.IRawPacket;

/**
 * A received packet could not be decoded into a ciphered frame; the packet is kept.
 */
public class CslClientResponseFrameCodecRawPacketException extends CslClientResponseFrameCodecException {

	private static final long serialVersionUID = 1L;

	/**
	 * Transient, so it is left out of serialization and reads as null after deserialization; it is
	 * stored as given, without a null check.
	 */
	private final transient IRawPacket rawPacket;

	public CslClientResponseFrameCodecRawPacketException(final IRawPacket rawPacket, final Throwable cause) {
		super(cause);
		this.rawPacket = rawPacket;
	}

	public IRawPacket getRawPacket() {
		return rawPacket;
	}
}
