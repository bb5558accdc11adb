/*
 * Reports use of a client connection that is not connected. It extends the connection layer's
 * NotConnectedException rather than CslException, so handlers for CSL exceptions do not catch it.
 */
package com.valmerel.io.csl.client.exception;

import com.valmerel.iclc.io.conn.exception.NotConnectedException;

/**
 * The CSL client connection is not connected.
 */
public class CslClientNotConnectedException extends NotConnectedException {

	private static final long serialVersionUID = 1L;

	public CslClientNotConnectedException() {
		super();
	}

	public CslClientNotConnectedException(final String message) {
		super(message);
	}

	public CslClientNotConnectedException(final Throwable cause) {
		super(cause);
	}

	public CslClientNotConnectedException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
