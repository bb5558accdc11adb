/*
 * Checked base exception for adapter failures. The more specific adapter exceptions extend it, so
 * callers can catch all of them in one clause.
 */
package com.valmerel.io.btle.api.exception;

/**
 * Raised when the BT adapter cannot perform an operation.
 */
public class BtleAdapterException extends Exception {

    private static final long serialVersionUID = 1L;

    public BtleAdapterException(final String message) {
        super(message);
    }

    public BtleAdapterException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
