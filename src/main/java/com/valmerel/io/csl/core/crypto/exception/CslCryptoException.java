/*
 * Root of the crypto layer's exceptions under CslException. Catching it also catches the init,
 * key, system and session exceptions that extend it.
 */
package com.valmerel.io.csl.core.crypto.exception;

import com.valmerel.io.csl.core.exception.CslException;

/**
 * Failure of the CSL crypto layer.
 */
public class CslCryptoException extends CslException {

	private static final long serialVersionUID = 1L;

	public CslCryptoException() {
		super();
	}

	public CslCryptoException(final String message) {
		super(message);
	}

	public CslCryptoException(final Throwable cause) {
		super(cause);
	}

	public CslCryptoException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
