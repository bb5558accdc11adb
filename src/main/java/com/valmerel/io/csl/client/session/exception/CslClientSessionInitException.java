/*
 * Base of the handshake failures: local rejection, remote rejection and timeout. Its only
 * constructor requires a step index, so every failure records how far the handshake got.
 */
package com.valmerel.io.csl.client.session.exception;

import com.valmerel.io.csl.client.exception.CslClientIoException;

/**
 * A CSL client session could not be established.
 */
public class CslClientSessionInitException extends CslClientIoException {

	private static final long serialVersionUID = 1L;

	private final int stepIndex;

	/**
	 * @param stepIndex the index of the last handshake step reached
	 */
	public CslClientSessionInitException(final String message, final Throwable cause, final int stepIndex) {
		super(message, cause);
		this.stepIndex = stepIndex;
	}

	public int getStepIndex() {
		return stepIndex;
	}
}
