/*
 * General handshake failure and base of the authentication variant. The ECDH handler raises it
 * directly when the derived keys cannot be copied into the session key provider.
 */
package com.valmerel.io.csl.core.crypto.session.exception;

import com.valmerel.io.csl.core.crypto.exception.CslCryptoException;

/**
 * A crypto session handshake failed.
 */
public class CslCryptoSessionInitException extends CslCryptoException {

	private static final long serialVersionUID = 1L;

	public CslCryptoSessionInitException() {
		super();
	}

	public CslCryptoSessionInitException(final String message) {
		super(message);
	}

	public CslCryptoSessionInitException(final Throwable cause) {
		super(cause);
	}

	public CslCryptoSessionInitException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
