/*
 * Checked exception for failures in setting up or using the BTLE driver as a whole. It stands
 * apart from the adapter exception hierarchy.
 */
package com.valmerel.io.btle.api.exception;

/**
 * Raised when the BTLE driver cannot be set up or used.
 */
public class BtleDriverException extends Exception {

    private static final long serialVersionUID = 1L;

    public BtleDriverException(final String message) {
        super(message);
    }

    public BtleDriverException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
