/*
 * Rejects input whose header names an unknown frame type and puts the raw byte in the message, for
 * example "unsupported frame type: 5".
 */
package com.valmerel.io.csl.core.frame.codec.exception;

import com.valmerel.iclc.io.codec.exception.InvalidInputException;

/**
 * A frame header carries a frame type that this codec does not know.
 */
public class UnsupportedCslFrameTypeException extends InvalidInputException {

	private static final long serialVersionUID = 1L;

	public UnsupportedCslFrameTypeException(final byte frameTypeValue) {
		super("unsupported frame type: " + frameTypeValue);
	}
}
