/*
 * Thrown by DefaultCslCryptoSessionMgmt.getCryptoSessionFactory when its map has no factory for
 * the requested ID. The message includes that ID, so the unknown system can be identified.
 */
package com.valmerel.io.csl.core.crypto.exception;

/**
 * No session factory is registered for the requested crypto system.
 */
public class CslCryptoSystemNotAvailableException extends CslCryptoException {

	private static final long serialVersionUID = 1L;

	public CslCryptoSystemNotAvailableException() {
		super();
	}

	public CslCryptoSystemNotAvailableException(final String message) {
		super(message);
	}

	public CslCryptoSystemNotAvailableException(final Throwable cause) {
		super(cause);
	}

	public CslCryptoSystemNotAvailableException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
