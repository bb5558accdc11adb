/*
 * Not-connected failure of the SBT client, built from a message, a message and a cause, or
 * nothing.
 */
package com.valmerel.io.simplybt.client.exception;

import com.valmerel.iclc.io.conn.exception.NotConnectedException;

/**
 * The client connection is not (or no longer) connected.
 */
public class SbtClientNotConnectedException extends NotConnectedException {

    private static final long serialVersionUID = 1L;

    /**
     * Without arguments, the message is "not connected".
     */
    public SbtClientNotConnectedException() {
        super("not connected");
    }

    public SbtClientNotConnectedException(final String message) {
        super(message);
    }

    public SbtClientNotConnectedException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
