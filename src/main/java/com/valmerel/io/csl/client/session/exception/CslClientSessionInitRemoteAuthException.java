/*
 * The refusal is decided by the server, as opposed to CslClientSessionInitLocalAuthException. Both
 * pass the step index up to CslClientSessionInitException.
 */
package com.valmerel.io.csl.client.session.exception;

/**
 * The server rejected the client during the session handshake.
 */
public class CslClientSessionInitRemoteAuthException extends CslClientSessionInitException {

	private static final long serialVersionUID = 1L;

	/**
	 * @param stepIndex the index of the last handshake step reached
	 */
	public CslClientSessionInitRemoteAuthException(final String message, final Throwable cause, final int stepIndex) {
		super(message, cause, stepIndex);
	}
}
