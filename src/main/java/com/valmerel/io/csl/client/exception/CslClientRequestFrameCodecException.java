/*
 * Reports that an outgoing request frame could not be encoded. It sits beside
 * CslClientResponseFrameCodecException under CslClientIoException, so send-side and receive-side
 * codec failures can be caught apart.
 */
package com.valmerel.io.csl.client.exception;

/**
 * A request frame could not be encoded.
 */
public class CslClientRequestFrameCodecException extends CslClientIoException {

	private static final long serialVersionUID = 1L;

	public CslClientRequestFrameCodecException() {
		super();
	}

	public CslClientRequestFrameCodecException(final String message) {
		super(message);
	}

	public CslClientRequestFrameCodecException(final Throwable cause) {
		super(cause);
	}

	public CslClientRequestFrameCodecException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
