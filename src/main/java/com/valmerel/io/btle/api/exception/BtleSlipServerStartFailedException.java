/*
 * Checked exception for a SLIP server that could not start, carrying one of the numeric codes
 * listed below. Unlike the connect failures, it extends Exception directly rather than
 * ConnectFailedException.
 */
package com.valmerel.io.btle.api.exception;

/**
 * Raised when the SLIP server cannot start. Error codes: 1 internal error or timeout, 2 adapter
 * (the cause tells why), 3 interrupted, 10 advertising data too large, 11 advertising feature not
 * supported.
 */
public class BtleSlipServerStartFailedException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Kept as given; the values listed in the class comment are not enforced here.
     */
    private final int errorCode;

    public BtleSlipServerStartFailedException(final int errorCode, final String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public BtleSlipServerStartFailedException(final int errorCode, final Throwable cause) {
        super(cause);
        this.errorCode = errorCode;
    }

    public BtleSlipServerStartFailedException(final int errorCode, final String message, final Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
