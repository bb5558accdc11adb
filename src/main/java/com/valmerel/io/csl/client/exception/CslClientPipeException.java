/*
 * Reports a failure of the transport under the client. As a CslClientIoException, it is caught
 * with the other client I/O failures.
 */
package com.valmerel.io.csl.client.exception;

/**
 * The transport below the CSL client failed.
 */
public class CslClientPipeException extends CslClientIoException {

	private static final long serialVersionUID = 1L;

	public CslClientPipeException() {
		super();
	}

	public CslClientPipeException(final String message) {
		super(message);
	}

	public CslClientPipeException(final Throwable cause) {
		super(cause);
	}

	public CslClientPipeException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
