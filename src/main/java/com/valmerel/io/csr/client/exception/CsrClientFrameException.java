/*
 * As a CsrClientIoException it is caught by any IOException handler; it is always given a message
 * together with a cause.
 */
package com.valmerel.io.csr.client.exception;

/**
 * A frame could not be encoded or decoded, or a received frame is not valid.
 */
public class CsrClientFrameException extends CsrClientIoException {

    private static final long serialVersionUID = 1L;

    public CsrClientFrameException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
