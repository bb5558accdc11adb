/*
 * Encoding-side failure that extends CodecException directly, beside InvalidInputException, so
 * handlers for bad input do not catch it.
 */
package com.valmerel.iclc.io.codec.exception;

/**
 * The encoded form would not fit its size limit.
 */
public class OutputTooLargeException extends CodecException {

	private static final long serialVersionUID = 1L;

	public OutputTooLargeException() {
		super();
	}

	public OutputTooLargeException(final String message) {
		super(message);
	}

	public OutputTooLargeException(final Throwable cause) {
		super(cause);
	}

	public OutputTooLargeException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
