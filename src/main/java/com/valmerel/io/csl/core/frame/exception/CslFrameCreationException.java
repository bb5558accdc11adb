/*
 * Exception thrown by the frame factory when the values given for a frame break its limits.
 * Examples are a payload over the maximum size or a step index that no TA number accepts.
 */
package com.valmerel.io.csl.core.frame.exception;

import com.valmerel.io.csl.core.exception.CslException;

/**
 * A CSL frame could not be built from the given values.
 */
public class CslFrameCreationException extends CslException {

	private static final long serialVersionUID = 1L;

	public CslFrameCreationException() {
		super();
	}

	public CslFrameCreationException(final String message) {
		super(message);
	}

	public CslFrameCreationException(final Throwable cause) {
		super(cause);
	}

	public CslFrameCreationException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
