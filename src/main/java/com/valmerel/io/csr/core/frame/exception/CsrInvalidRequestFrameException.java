/*
 * Checked exception thrown by the frame validator's request check; it carries only a message.
 */
package com.valmerel.io.csr.core.frame.exception;

/**
 * A frame is not a valid CSR request.
 */
public class CsrInvalidRequestFrameException extends Exception {

    private static final long serialVersionUID = 1L;

    public CsrInvalidRequestFrameException(final String message) {
        super(message);
    }
}
