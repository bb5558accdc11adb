/*
 * Common checked exception of the CSL layer; as an IOException it can be caught together with
 * transport I/O failures.
 */
package com.valmerel.io.csl.core.exception;

import java.io.IOException;

/**
 * Base of the CSL exceptions.
 */
public class CslException extends IOException {

	private static final long serialVersionUID = 1L;

	public CslException() {
		super();
	}

	public CslException(final String message) {
		super(message);
	}

	public CslException(final Throwable cause) {
		super(cause);
	}

	public CslException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
