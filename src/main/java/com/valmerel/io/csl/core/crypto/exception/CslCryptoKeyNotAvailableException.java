/*
 * Raised by key providers when a role holds no key or a key of the wrong kind. Session creation
 * also raises it when the derived keys cannot be turned into a frame codec.
 */
package com.valmerel.io.csl.core.crypto.exception;

/**
 * A key that a crypto system needs is missing or unusable.
 */
public class CslCryptoKeyNotAvailableException extends CslCryptoException {

	private static final long serialVersionUID = 1L;

	public CslCryptoKeyNotAvailableException() {
		super();
	}

	public CslCryptoKeyNotAvailableException(final String message) {
		super(message);
	}

	public CslCryptoKeyNotAvailableException(final Throwable cause) {
		super(cause);
	}

	public CslCryptoKeyNotAvailableException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
