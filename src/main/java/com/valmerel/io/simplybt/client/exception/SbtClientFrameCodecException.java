/*
 * Subtype of SbtClientIoException, so handlers of the i/o base also catch codec failures.
 */
package com.valmerel.io.simplybt.client.exception;

/**
 * A frame could not be encoded, or a received frame could not be decoded.
 */
public class SbtClientFrameCodecException extends SbtClientIoException {

    private static final long serialVersionUID = 1L;

    public SbtClientFrameCodecException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
