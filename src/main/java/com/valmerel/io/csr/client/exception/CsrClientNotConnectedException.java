/*
 * Extends the generic NotConnectedException, so code written against the connection interfaces
 * catches it too. Its constructors accept a message, a message with a cause, or a cause alone.
 */
package com.valmerel.io.csr.client.exception;

import com.valmerel.iclc.io.conn.exception.NotConnectedException;

/**
 * The CSR client connection is not (or no longer) connected.
 */
public class CsrClientNotConnectedException extends NotConnectedException {

    private static final long serialVersionUID = 1L;

    public CsrClientNotConnectedException(final String message) {
        super(message);
    }

    public CsrClientNotConnectedException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public CsrClientNotConnectedException(final Throwable cause) {
        super(cause);
    }
}
