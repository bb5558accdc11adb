/*
 * Connect failure of the SBT client, a subclass of the base library's ConnectFailedException,
 * built from a message and a cause.
 */
package com.valmerel.io.simplybt.client.exception;

import com.valmerel.iclc.io.conn.exception.ConnectFailedException;

/**
 * Connecting the client connection failed.
 */
public class SbtClientConnectFailedException extends ConnectFailedException {

    private static final long serialVersionUID = 1L;

    public SbtClientConnectFailedException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
