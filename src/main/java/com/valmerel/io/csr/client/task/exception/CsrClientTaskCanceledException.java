/*
 * Has only a no-argument constructor with a fixed message, so it never carries a cause.
 */
package com.valmerel.io.csr.client.task.exception;

/**
 * The task was canceled.
 */
public class CsrClientTaskCanceledException extends CsrClientTaskException {

    private static final long serialVersionUID = 1L;

    public CsrClientTaskCanceledException() {
        super("task canceled");
    }
}
