/*
 * Checked root of the codec errors. Catching it covers invalid input, incomplete input and
 * oversized output, since all of them extend it.
 */
package com.valmerel.iclc.io.codec.exception;

/**
 * Encoding or decoding failed.
 */
public class CodecException extends Exception {

	private static final long serialVersionUID = 1L;

	public CodecException() {
		super();
	}

	public CodecException(final String message) {
		super(message);
	}

	public CodecException(final Throwable cause) {
		super(cause);
	}

	public CodecException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
