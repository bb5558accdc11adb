/*
 * Lists why a gateway connection can fail, each reason with a fixed number that
 * ArgoGatewayConnectException prints beside its name.
 */
package com.valmerel.droid.argo.sdk.api.gw;

/**
 * ArgoGateway connect failure codes.
 *
 * @see ArgoGatewayConnectException
 */
public enum ArgoGatewayConnectFailureCode {

    /** Unexpected SDK internal failure. */
    INTERNAL_ERROR(1),
    /** Bluetooth is disabled. */
    BT_DISABLED(2),
    /** The connection was not established in time. */
    TIMEOUT(3),
    /** I/O failure while connecting. */
    IO_ERROR(4),
    /** The remote device is not compatible. */
    INCOMPATIBLE_DEVICE(5);

    /**
     * Numbers run from 1 to 5 in declaration order, and changing one changes the text of exception
     * messages.
     */
    private final int value;

    ArgoGatewayConnectFailureCode(final int value) {
        this.value = value;
    }

    /**
     * Provides the numeric failure code.
     */
    public int getValue() {
        return this.value;
    }
}
