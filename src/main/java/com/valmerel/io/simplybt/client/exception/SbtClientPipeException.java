/*
 * I/O failure for a broken channel, built from a cause with or without a message.
 */
package com.valmerel.io.simplybt.client.exception;

/**
 * The channel to the device failed, e.g. a lower-layer i/o error.
 */
public class SbtClientPipeException extends SbtClientIoException {

    private static final long serialVersionUID = 1L;

    public SbtClientPipeException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public SbtClientPipeException(final Throwable cause) {
        super(cause);
    }
}
