/*
 * Not-connected exception of SLIP server connections, the server counterpart of the client one. It
 * extends the shared NotConnectedException, so common code can catch both.
 */
package com.valmerel.io.btle.api.exception;

import com.valmerel.iclc.io.conn.exception.NotConnectedException;

/**
 * Raised when a SLIP server connection is needed and it is not (or no longer) connected.
 */
public class BtleSlipServerNotConnectedException extends NotConnectedException {

    private static final long serialVersionUID = 1L;

    public BtleSlipServerNotConnectedException(final String message) {
        super(message);
    }

    public BtleSlipServerNotConnectedException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
