/*
 * Builds its message from the cause, so callers pass only the lower-layer failure.
 */
package com.valmerel.io.csr.client.exception;

/**
 * The lower-layer connection that the CSR client connection is stacked on could not be opened.
 */
public class CsrClientLowerLayerConnectFailedException extends CsrClientConnectFailedException {

    private static final long serialVersionUID = 1L;

    public CsrClientLowerLayerConnectFailedException(final Throwable cause) {
        // With a null cause the message ends in the word null instead of throwing, because
        // getMessage is called only when a cause exists.
        super("lower-layer connect failed - " + ((cause != null) ? cause.getMessage() : null), cause);
    }
}
