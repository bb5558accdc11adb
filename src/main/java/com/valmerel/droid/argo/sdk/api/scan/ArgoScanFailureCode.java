/*
 * Defines the scan start failure codes, each bound to a fixed int that ArgoScanException prints
 * next to the constant name.
 */
package com.valmerel.droid.argo.sdk.api.scan;

/**
 * Scan start failure codes.
 *
 * @see ArgoScanException
 */
public enum ArgoScanFailureCode {

    /** Unexpected SDK internal failure. */
    INTERNAL_ERROR(1),
    /** Bluetooth is disabled. */
    BT_DISABLED(2),
    /** A required runtime permission is missing. */
    NOT_PERMITTED(3),
    /** The platform refused the scan, scans were started too often. */
    EXCESSIVE_SCANNING(4);

    /**
     * Set once by the constructor; the four constants use the distinct values 1 to 4.
     */
    private final int value;

    ArgoScanFailureCode(final int value) {
        this.value = value;
    }

    /**
     * Provides the numeric failure code.
     */
    public int getValue() {
        return this.value;
    }
}
