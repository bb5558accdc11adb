/*
 * Marks a session that can no longer be used, for either reason its doc names. As a subclass of
 * CslClientSessionInvalidException, handlers of invalid sessions catch it as well.
 */
package com.valmerel.io.csl.client.session.exception;

/**
 * The CSL client session expired: its TA numbers ran out, or the server no longer knows it.
 */
public class CslClientSessionExpiredException extends CslClientSessionInvalidException {

	private static final long serialVersionUID = 1L;

	public CslClientSessionExpiredException() {
		super();
	}

	public CslClientSessionExpiredException(final String message) {
		super(message);
	}

	public CslClientSessionExpiredException(final Throwable cause) {
		super(cause);
	}

	public CslClientSessionExpiredException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
