/*
 * Connect failure of a SLIP client connection. It carries one of the EC_ codes below, so callers
 * can tell a timeout, an adapter problem, an interrupt, an abort or an incompatible device apart
 * without parsing the message. The client connection picks the code at the step where connecting
 * fails. It closes the GATT client and clears its flags before the exception reaches the caller of
 * connect.
 */
package com.valmerel.io.btle.api.exception;

import com.valmerel.iclc.io.conn.exception.ConnectFailedException;

/**
 * Raised when a SLIP client connection cannot be opened; the error code tells why.
 */
public class BtleSlipClientConnectFailedException extends ConnectFailedException {

    private static final long serialVersionUID = 1L;

    /** Failure without a more specific code. */
    public static final int EC_GENERIC = 1;
    /** The adapter cannot connect; the cause tells why (for example {@link BtleAdapterNotPoweredException}). */
    public static final int EC_ADAPTER = 2;
    /** The connecting thread was interrupted. */
    public static final int EC_INTERRUPTED = 3;
    /** Internal error. */
    public static final int EC_INTERNAL = 4;
    /** The device did not connect within the connect timeout. */
    public static final int EC_TIMEOUT = 10;
    /** A GATT operation failed while setting the link up. */
    public static final int EC_IO = 11;
    /** The device lacks the SLIP service or one of its characteristics. */
    public static final int EC_INCOMPATIBLE_DEVICE = 13;

    /**
     * Not checked against the EC_ constants; any int is kept as given.
     */
    private final int errorCode;

    public BtleSlipClientConnectFailedException(final int errorCode, final String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public BtleSlipClientConnectFailedException(final int errorCode, final Throwable cause) {
        super(cause);
        this.errorCode = errorCode;
    }

    public BtleSlipClientConnectFailedException(final int errorCode, final String message, final Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
