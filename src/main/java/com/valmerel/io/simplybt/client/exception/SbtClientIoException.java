/*
 * Root of the client's i/o failures; its three constructors take a message, a cause, or both.
 */
package com.valmerel.io.simplybt.client.exception;

import java.io.IOException;

/**
 * Base of the failures of i/o with the device.
 */
public class SbtClientIoException extends IOException {

    private static final long serialVersionUID = 1L;

    public SbtClientIoException(final String message) {
        super(message);
    }

    public SbtClientIoException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public SbtClientIoException(final Throwable cause) {
        super(cause);
    }
}
