/*
 * Connect failure of the SLIP server's client connection, carrying an error code. Unlike the
 * client variant, it defines no code constants, and the code is stored unchecked.
 */
package com.valmerel.io.btle.api.exception;

import com.valmerel.iclc.io.conn.exception.ConnectFailedException;

/**
 * Raised when the SLIP server cannot take up a client connection; the error code tells why.
 */
public class BtleSlipServerConnectFailedException extends ConnectFailedException {

    private static final long serialVersionUID = 1L;

    private final int errorCode;

    public BtleSlipServerConnectFailedException(final int errorCode, final String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public BtleSlipServerConnectFailedException(final int errorCode, final Throwable cause) {
        super(cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
