/*
 * Reports a received frame that failed decoding or its signature check.
 * CslClientResponseFrameCodecRawPacketException extends it to keep the packet that could not be
 * decoded.
 */
package com.valmerel.io.csl.client.exception;

/**
 * A received frame could not be decoded, or its signature did not match.
 */
public class CslClientResponseFrameCodecException extends CslClientIoException {

	private static final long serialVersionUID = 1L;

	public CslClientResponseFrameCodecException() {
		super();
	}

	public CslClientResponseFrameCodecException(final String message) {
		super(message);
	}

	public CslClientResponseFrameCodecException(final Throwable cause) {
		super(cause);
	}

	public CslClientResponseFrameCodecException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
