/*
 * Signals that a client session is no longer usable. The ICslClientSession getters declare it, and
 * CslClientSessionExpiredException narrows it to sessions that expired.
 */
package com.valmerel.io.csl.client.session.exception;

import com.valmerel.io.csl.client.exception.CslClientIoException;

/**
 * The CSL client session is no longer valid.
 */
public class CslClientSessionInvalidException extends CslClientIoException {

	private static final long serialVersionUID = 1L;

	public CslClientSessionInvalidException() {
		super();
	}

	public CslClientSessionInvalidException(final String message) {
		super(message);
	}

	public CslClientSessionInvalidException(final Throwable cause) {
		super(cause);
	}

	public CslClientSessionInvalidException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
