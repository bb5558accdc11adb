/*
 * Handshake timeout that extends CslClientSessionInitException, not CslClientTimeoutException. A
 * catch of CslClientTimeoutException therefore does not see it.
 */
package com.valmerel.io.csl.client.session.exception;

/**
 * The server did not answer a handshake step in time.
 */
public class CslSessionInitTimeoutException extends CslClientSessionInitException {

	private static final long serialVersionUID = 1L;

	/**
	 * @param stepIndex the index of the last handshake step reached
	 */
	public CslSessionInitTimeoutException(final String message, final Throwable cause, final int stepIndex) {
		super(message, cause, stepIndex);
	}
}
