/*
 * Checked exception thrown by the frame validator's response check; it carries only a message.
 */
package com.valmerel.io.csr.core.frame.exception;

/**
 * A frame is not a valid CSR response.
 */
public class CsrInvalidResponseFrameException extends Exception {

    private static final long serialVersionUID = 1L;

    public CsrInvalidResponseFrameException(final String message) {
        super(message);
    }
}
