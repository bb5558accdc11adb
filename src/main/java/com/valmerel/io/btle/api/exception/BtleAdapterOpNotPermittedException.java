/*
 * Adapter exception for an operation the app has no permission for. An optional underlying cause
 * can be kept for diagnosis.
 */
package com.valmerel.io.btle.api.exception;

/**
 * Raised when the app lacks a permission that an adapter operation needs.
 */
public class BtleAdapterOpNotPermittedException extends BtleAdapterException {

    private static final long serialVersionUID = 1L;

    public BtleAdapterOpNotPermittedException(final String message) {
        super(message);
    }

    public BtleAdapterOpNotPermittedException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
