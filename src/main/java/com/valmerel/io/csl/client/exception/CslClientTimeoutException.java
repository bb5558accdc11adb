/*
 * Thrown when the wait for a response runs out. It is kept apart from
 * CslSessionInitTimeoutException, which covers handshake steps.
 */
package com.valmerel.io.csl.client.exception;

/**
 * No matching response arrived in time.
 */
public class CslClientTimeoutException extends CslClientIoException {

	private static final long serialVersionUID = 1L;

	public CslClientTimeoutException() {
		super();
	}

	public CslClientTimeoutException(final String message) {
		super(message);
	}

	public CslClientTimeoutException(final Throwable cause) {
		super(cause);
	}

	public CslClientTimeoutException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
