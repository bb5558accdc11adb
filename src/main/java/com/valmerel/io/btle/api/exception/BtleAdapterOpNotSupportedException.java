/*
 * Adapter exception for an operation the device cannot perform. As a subclass of
 * BtleAdapterException, it is caught wherever adapter failures are handled.
 */
package com.valmerel.io.btle.api.exception;

/**
 * Raised when the device does not support an adapter operation.
 */
public class BtleAdapterOpNotSupportedException extends BtleAdapterException {

    private static final long serialVersionUID = 1L;

    public BtleAdapterOpNotSupportedException(final String message) {
        super(message);
    }

    public BtleAdapterOpNotSupportedException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
