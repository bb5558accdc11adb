/*
 * Thrown when building crypto objects fails, for example by ICslCoreCryptoContextFactory. Its four
 * constructors pass message and cause straight to CslCryptoException.
 */
package com.valmerel.io.csl.core.crypto.exception;

/**
 * Crypto objects (a context, a session factory) could not be set up.
 */
public class CslCryptoInitException extends CslCryptoException {

	private static final long serialVersionUID = 1L;

	public CslCryptoInitException() {
		super();
	}

	public CslCryptoInitException(final String message) {
		super(message);
	}

	public CslCryptoInitException(final Throwable cause) {
		super(cause);
	}

	public CslCryptoInitException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
