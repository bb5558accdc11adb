/*
 * Input that ends too early. As an InvalidInputException it is caught wherever invalid input is,
 * and IncompleteInputDataException narrows it to a byte count.
 */
package com.valmerel.iclc.io.codec.exception;

/**
 * The input ends before all that it must hold.
 */
public class IncompleteInputException extends InvalidInputException {

	private static final long serialVersionUID = 1L;

	public IncompleteInputException() {
		super();
	}

	public IncompleteInputException(final String message) {
		super(message);
	}

	public IncompleteInputException(final Throwable cause) {
		super(cause);
	}

	public IncompleteInputException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
