/*
 * I/O failure for a missed deadline, built from either a message or a cause, never both.
 */
package com.valmerel.io.simplybt.client.exception;

/**
 * The device did not answer within the given time.
 */
public class SbtClientTimeoutException extends SbtClientIoException {

    private static final long serialVersionUID = 1L;

    public SbtClientTimeoutException(final String message) {
        super(message);
    }

    public SbtClientTimeoutException(final Throwable cause) {
        super(cause);
    }
}
