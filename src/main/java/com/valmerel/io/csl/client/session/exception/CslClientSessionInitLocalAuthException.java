/*
 * Raised when the client itself refuses the server's handshake data. This is the counterpart of
 * CslClientSessionInitRemoteAuthException.
 */
package com.valmerel.io.csl.client.session.exception;

/**
 * The client rejected the server during the session handshake.
 */
public class CslClientSessionInitLocalAuthException extends CslClientSessionInitException {

	private static final long serialVersionUID = 1L;

	/**
	 * @param stepIndex the index of the last handshake step reached
	 */
	public CslClientSessionInitLocalAuthException(final String message, final Throwable cause, final int stepIndex) {
		super(message, cause, stepIndex);
	}
}
