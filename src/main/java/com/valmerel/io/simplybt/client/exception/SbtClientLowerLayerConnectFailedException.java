/*
 * Connect failure whose message is built from its cause.
 */
package com.valmerel.io.simplybt.client.exception;

/**
 * Connecting failed because the lower-layer connection could not be connected. The lower layer's
 * failure is the cause.
 */
public class SbtClientLowerLayerConnectFailedException extends SbtClientConnectFailedException {

    private static final long serialVersionUID = 1L;

    public SbtClientLowerLayerConnectFailedException(final Throwable cause) {
        // The cause's message is appended by string concatenation: a cause saying "timeout" gives
        // "lower-layer connect failed - timeout", and a null cause or null message gives "... -
        // null".
        super("lower-layer connect failed - " + ((cause != null) ? cause.getMessage() : null), cause);
    }
}
