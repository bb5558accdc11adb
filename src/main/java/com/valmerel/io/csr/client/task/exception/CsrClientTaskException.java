/*
 * Derives from CsrClientIoException, so task failures are IOExceptions too. Command failures
 * arrive separately as CsrClientCmdException, as the throws clause of ICsrClientTask.call shows.
 */
package com.valmerel.io.csr.client.task.exception;

import com.valmerel.io.csr.client.exception.CsrClientIoException;

/**
 * A task failed for a reason other than a command failure.
 */
public class CsrClientTaskException extends CsrClientIoException {

    private static final long serialVersionUID = 1L;

    public CsrClientTaskException(final String message) {
        super(message);
    }

    public CsrClientTaskException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
