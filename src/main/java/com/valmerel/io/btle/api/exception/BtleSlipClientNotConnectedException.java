/*
 * Not-connected exception of SLIP client connections. The client connection throws it from its
 * getters and from block writes once the link is down. Its transfer handler creates it through
 * doCreateNotConnectedException.
 */
package com.valmerel.io.btle.api.exception;

import com.valmerel.iclc.io.conn.exception.NotConnectedException;

/**
 * Raised when a SLIP client connection is needed and it is not (or no longer) connected.
 */
public class BtleSlipClientNotConnectedException extends NotConnectedException {

    private static final long serialVersionUID = 1L;

    public BtleSlipClientNotConnectedException(final String message) {
        super(message);
    }

    public BtleSlipClientNotConnectedException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
