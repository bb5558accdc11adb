/*
 * Roots the client failure types in IOException so they can be caught as ordinary i/o errors; the
 * three constructors accept a message, a cause, or both.
 */
package com.valmerel.io.csr.client.exception;

import java.io.IOException;

/**
 * Base of the CSR client i/o failures.
 */
public class CsrClientIoException extends IOException {

    private static final long serialVersionUID = 1L;

    public CsrClientIoException(final String message) {
        super(message);
    }

    public CsrClientIoException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public CsrClientIoException(final Throwable cause) {
        super(cause);
    }
}
