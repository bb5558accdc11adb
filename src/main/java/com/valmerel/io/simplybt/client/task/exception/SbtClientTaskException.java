/*
 * Task failure built from a message, with or without a cause. Because it is an
 * SbtClientIoException, handlers of the client i/o base catch it, cancellation included.
 */
package com.valmerel.io.simplybt.client.task.exception;

import com.valmerel.io.simplybt.client.exception.SbtClientIoException;

/**
 * A task failed for a reason other than a command failure.
 */
public class SbtClientTaskException extends SbtClientIoException {

    private static final long serialVersionUID = 1L;

    public SbtClientTaskException(final String message) {
        super(message);
    }

    public SbtClientTaskException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
