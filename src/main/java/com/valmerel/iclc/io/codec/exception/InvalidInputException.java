/*
 * Parent of the input-side codec errors, including checksum and incomplete-input failures. Catch
 * it to handle every kind of bad input at once.
 */
package com.valmerel.iclc.io.codec.exception;

/**
 * The input to decode or encode is not valid.
 */
public class InvalidInputException extends CodecException {

	private static final long serialVersionUID = 1L;

	public InvalidInputException() {
		super();
	}

	public InvalidInputException(final String message) {
		super(message);
	}

	public InvalidInputException(final Throwable cause) {
		super(cause);
	}

	public InvalidInputException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
