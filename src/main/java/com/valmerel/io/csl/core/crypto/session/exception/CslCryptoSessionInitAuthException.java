/*
 * Subtype of the handshake failure that marks authentication or peer-data problems. The ECDH
 * handler throws it when key agreement fails in step 1 and when step data cannot be decrypted.
 */
package com.valmerel.io.csl.core.crypto.session.exception;

/**
 * The peer failed to authenticate during a handshake, or its data could not be processed.
 */
public class CslCryptoSessionInitAuthException extends CslCryptoSessionInitException {

	private static final long serialVersionUID = 1L;

	public CslCryptoSessionInitAuthException() {
		super();
	}

	public CslCryptoSessionInitAuthException(final String message) {
		super(message);
	}

	public CslCryptoSessionInitAuthException(final Throwable cause) {
		super(cause);
	}

	public CslCryptoSessionInitAuthException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
