/*
 * Checked IOException for an operation that needs an open connection. The address getters of
 * IConnectionInfoProvider declare it for when no connection is open.
 */
package com.valmerel.iclc.io.conn.exception;

import java.io.IOException;

/**
 * Raised when an operation needs an open connection and there is none (anymore).
 */
public class NotConnectedException extends IOException {

	private static final long serialVersionUID = 1L;

	public NotConnectedException() {
		super();
	}

	public NotConnectedException(final String message) {
		super(message);
	}

	public NotConnectedException(final Throwable cause) {
		super(cause);
	}

	public NotConnectedException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
