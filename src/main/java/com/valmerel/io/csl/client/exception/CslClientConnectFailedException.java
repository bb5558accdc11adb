/*
 * Connect failure of the CSL client, a subtype of ConnectFailedException so callers can catch
 * either type. Its constructors mirror the usual message and cause forms.
 */
package com.valmerel.io.csl.client.exception;

import com.valmerel.iclc.io.conn.exception.ConnectFailedException;

/**
 * A CSL client connection could not be opened; the cause tells why.
 */
public class CslClientConnectFailedException extends ConnectFailedException {

	private static final long serialVersionUID = 1L;

	public CslClientConnectFailedException() {
		super();
	}

	public CslClientConnectFailedException(final String message) {
		super(message);
	}

	public CslClientConnectFailedException(final Throwable cause) {
		super(cause);
	}

	public CslClientConnectFailedException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
