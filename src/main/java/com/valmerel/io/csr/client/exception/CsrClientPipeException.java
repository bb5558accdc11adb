/*
 * Takes only the cause, so IOException derives the message from that cause.
 */
package com.valmerel.io.csr.client.exception;

/**
 * The lower layer failed to carry a frame.
 */
public class CsrClientPipeException extends CsrClientIoException {

    private static final long serialVersionUID = 1L;

    public CsrClientPipeException(final Throwable cause) {
        super(cause);
    }
}
