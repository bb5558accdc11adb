/*
 * Names the causes of a failed gateway exchange, each with the number that ArgoGatewayIoException
 * prints.
 */
package com.valmerel.droid.argo.sdk.api.gw;

/**
 * ArgoGateway i/o failure codes.
 *
 * @see ArgoGatewayIoException
 */
public enum ArgoGatewayIoFailureCode {

    /** Unexpected SDK internal failure. */
    INTERNAL_ERROR(1),
    /** The device is not connected. */
    NOT_CONNECTED(2),
    /** Generic i/o failure. */
    IO_GENERIC(10),
    /** The i/o was interrupted or canceled. */
    IO_INTERRUPTED(11),
    /** The device did not answer in time. */
    CMD_TIMEOUT(20),
    /** The device rejected the request as invalid. */
    CMD_INVALID_REQUEST(21),
    /** The device response could not be decoded. */
    CMD_INVALID_RESPONSE(22),
    /** The gateway returned a generic command error. */
    CMD_EC_GENERIC(100),
    /** The gateway denied the command (not authenticated). */
    CMD_EC_AUTH_PERMISSION_DENIED(101),
    /** The gateway rejected the password. */
    CMD_EC_AUTH_PASSWORD_INVALID(102),
    /** The gateway rejected the new password. */
    CMD_EC_AUTH_PASSWORD_CHANGE_REJECTED(103);

    /**
     * Values fall in bands that show where a failure arose: 1 and 2 for link state, 10 and 11 for
     * transport, 20 to 22 for the command exchange, and 100 and above for errors the gateway
     * itself returned.
     */
    private final int value;

    ArgoGatewayIoFailureCode(final int value) {
        this.value = value;
    }

    /**
     * Provides the numeric failure code.
     */
    public int getValue() {
        return this.value;
    }
}
