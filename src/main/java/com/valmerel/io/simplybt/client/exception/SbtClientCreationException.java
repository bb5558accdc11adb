/*
 * Extends IOException directly, not SbtClientIoException, so a catch of the client i/o base does
 * not catch it.
 */
package com.valmerel.io.simplybt.client.exception;

import java.io.IOException;

/**
 * A client component, e.g. a connection, could not be created.
 */
public class SbtClientCreationException extends IOException {

    private static final long serialVersionUID = 1L;

    public SbtClientCreationException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
