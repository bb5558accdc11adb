/*
 * Signals that a CSL client connection could not be set up. It extends CslException directly, not
 * CslClientIoException, so a handler for client I/O failures does not catch it.
 */
package com.valmerel.io.csl.client.exception;

import com.valmerel.io.csl.core.exception.CslException;

/**
 * A CSL client connection could not be created.
 */
public class CslClientCreationException extends CslException {

	private static final long serialVersionUID = 1L;

	public CslClientCreationException() {
		super();
	}

	public CslClientCreationException(final String message) {
		super(message);
	}

	public CslClientCreationException(final Throwable cause) {
		super(cause);
	}

	public CslClientCreationException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
