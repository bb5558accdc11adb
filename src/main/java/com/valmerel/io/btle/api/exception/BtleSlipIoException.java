/*
 * IOException for a failed transfer on a link that is still up, such as a write that was not
 * submitted, timed out or was rejected. A lost link raises the not-connected exception instead.
 */
package com.valmerel.io.btle.api.exception;

import java.io.IOException;

/**
 * Raised when data cannot be moved over a SLIP connection that is still connected.
 */
public class BtleSlipIoException extends IOException {

    private static final long serialVersionUID = 1L;

    public BtleSlipIoException(final String message) {
        super(message);
    }

    public BtleSlipIoException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
