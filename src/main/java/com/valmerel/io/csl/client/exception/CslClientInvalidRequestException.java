/*
 * Reports request values that could not be turned into a frame. As a CslClientIoException, it is
 * caught together with the other client I/O failures.
 */
package com.valmerel.io.csl.client.exception;

/**
 * A request frame could not be built from the given values.
 */
public class CslClientInvalidRequestException extends CslClientIoException {

	private static final long serialVersionUID = 1L;

	public CslClientInvalidRequestException() {
		super();
	}

	public CslClientInvalidRequestException(final String message) {
		super(message);
	}

	public CslClientInvalidRequestException(final Throwable cause) {
		super(cause);
	}

	public CslClientInvalidRequestException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
