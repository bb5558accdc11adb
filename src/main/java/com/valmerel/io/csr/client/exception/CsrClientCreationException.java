/*
 * Belongs to the CsrClientIoException hierarchy and is therefore an IOException; each instance is
 * built with both a message and a cause.
 */
package com.valmerel.io.csr.client.exception;

/**
 * A client connection (or what it is built from) could not be created.
 */
public class CsrClientCreationException extends CsrClientIoException {

    private static final long serialVersionUID = 1L;

    public CsrClientCreationException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
