/*
 * Specializes the generic ConnectFailedException, so code that catches that type also receives CSR
 * connect failures; the only constructor takes a message and a cause.
 */
package com.valmerel.io.csr.client.exception;

import com.valmerel.iclc.io.conn.exception.ConnectFailedException;

/**
 * The CSR client connection could not be opened.
 */
public class CsrClientConnectFailedException extends ConnectFailedException {

    private static final long serialVersionUID = 1L;

    public CsrClientConnectFailedException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
