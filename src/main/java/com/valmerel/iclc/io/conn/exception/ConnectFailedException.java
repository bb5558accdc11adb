/*
 * Checked IOException for a failed open, as IConnection.connect declares. Callers that handle
 * IOException in general also receive it.
 */
package com.valmerel.iclc.io.conn.exception;

import java.io.IOException;

/**
 * Raised when a connection could not be opened.
 */
public class ConnectFailedException extends IOException {

	private static final long serialVersionUID = 1L;

	public ConnectFailedException() {
		super();
	}

	public ConnectFailedException(final String message) {
		super(message);
	}

	public ConnectFailedException(final Throwable cause) {
		super(cause);
	}

	public ConnectFailedException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
