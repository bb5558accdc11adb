/*
 * Adapter exception for an operation tried while Bluetooth is off. The client connection wraps it
 * as the cause of an EC_ADAPTER connect failure when the adapter is disabled.
 */
package com.valmerel.io.btle.api.exception;

/**
 * Raised when an operation needs the BT adapter turned on and it is off.
 */
public class BtleAdapterNotPoweredException extends BtleAdapterException {

    private static final long serialVersionUID = 1L;

    public BtleAdapterNotPoweredException(final String message) {
        super(message);
    }

    public BtleAdapterNotPoweredException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
