/*
 * Common base of the client's I/O failures: the pipe, timeout, codec, remote error, invalid
 * request and session exceptions all extend it. CslClientCreationException and
 * CslClientNotConnectedException do not extend it.
 */
package com.valmerel.io.csl.client.exception;

import com.valmerel.io.csl.core.exception.CslException;

/**
 * I/O failure of a CSL client.
 */
public class CslClientIoException extends CslException {

	private static final long serialVersionUID = 1L;

	public CslClientIoException() {
		super();
	}

	public CslClientIoException(final String message) {
		super(message);
	}

	public CslClientIoException(final Throwable cause) {
		super(cause);
	}

	public CslClientIoException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
