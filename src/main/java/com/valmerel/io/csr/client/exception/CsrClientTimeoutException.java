/*
 * Carries no cause and always the fixed message timeout, so it says nothing about which exchange
 * ran out of time.
 */
package com.valmerel.io.csr.client.exception;

/**
 * No response frame arrived in time.
 */
public class CsrClientTimeoutException extends CsrClientIoException {

    private static final long serialVersionUID = 1L;

    public CsrClientTimeoutException() {
        super("timeout");
    }
}
