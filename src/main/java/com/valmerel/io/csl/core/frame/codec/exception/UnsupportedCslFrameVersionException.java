/*
 * Rejects input whose header carries a protocol version other than the supported one, with both
 * versions in the message, for example "unsupported frame version - exp: v1; got: v2".
 */
package com.valmerel.io.csl.core.frame.codec.exception;

import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.io.csl.core.frame.CslProtocolVersion;

/**
 * A frame header carries another protocol version than the one the codec supports.
 */
public class UnsupportedCslFrameVersionException extends InvalidInputException {

	private static final long serialVersionUID = 1L;

	public UnsupportedCslFrameVersionException(final CslProtocolVersion supportedVersion, final CslProtocolVersion frameVersion) {
		super("unsupported frame version - exp: " + supportedVersion + "; got: " + frameVersion);
	}
}
