/*
 * Signals use of an invalidated session: DefaultCslCryptoSession throws it from every getter after
 * invalidate(), with the session ID in the message.
 */
package com.valmerel.io.csl.core.crypto.session.exception;

import com.valmerel.io.csl.core.crypto.exception.CslCryptoException;

/**
 * The crypto session was invalidated.
 */
public class CslCryptoSessionInvalidException extends CslCryptoException {

	private static final long serialVersionUID = 1L;

	public CslCryptoSessionInvalidException() {
		super();
	}

	public CslCryptoSessionInvalidException(final String message) {
		super(message);
	}

	public CslCryptoSessionInvalidException(final Throwable cause) {
		super(cause);
	}

	public CslCryptoSessionInvalidException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
