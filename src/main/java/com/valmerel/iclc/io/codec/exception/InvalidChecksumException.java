/*
 * Input whose checksum fails. As an InvalidInputException, it reaches any code that catches
 * invalid input in general.
 */
package com.valmerel.iclc.io.codec.exception;

/**
 * The input's checksum does not match its data.
 */
public class InvalidChecksumException extends InvalidInputException {

	private static final long serialVersionUID = 1L;

	public InvalidChecksumException() {
		super();
	}

	public InvalidChecksumException(final String message) {
		super(message);
	}

	public InvalidChecksumException(final Throwable cause) {
		super(cause);
	}

	public InvalidChecksumException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
