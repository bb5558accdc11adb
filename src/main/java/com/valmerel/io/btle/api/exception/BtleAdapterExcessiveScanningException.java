/*
 * Adapter exception for a scan started too soon. It carries the unix timestamp in ms from which a
 * scan may start again, so a caller can compare it with the current time to learn how long to
 * wait.
 */
package com.valmerel.io.btle.api.exception;

/**
 * Raised when a scan is started too soon after the previous ones; Android would silently deliver
 * no results for it.
 */
public class BtleAdapterExcessiveScanningException extends BtleAdapterException {

    private static final long serialVersionUID = 1L;

    /* unix timestamp (ms) from which a scan may start again */
    private final long nextPossibleStartTs;

    public BtleAdapterExcessiveScanningException(final long nextPossibleStartTs, final String message) {
        super(message);
        // Stored as given; nothing here checks that it lies in the future.
        this.nextPossibleStartTs = nextPossibleStartTs;
    }

    public long getNextPossibleStartTs() {
        return nextPossibleStartTs;
    }
}
