/*
 * Immutable holder of a lock's raw error code that maps it to an ErrorCode on each getCode call.
 */
package com.valmerel.v364sdk.services.mobilecredentialservice.model.user.state;

/**
 * Error code of a lock's reply to a user command, kept as the raw value the lock sent.
 */
public class LockErrorCode {

    private final int value;

    public LockErrorCode(int value) {
        this.value = value;
    }

    /**
     * A value ErrorCode does not list reads as GENERICERROR, so the command still counts as
     * failed.
     */
    public ErrorCode getCode() {
        // A null from getErrorCode is what triggers the fallback on the next line.
        ErrorCode code = ErrorCode.getErrorCode(value);
        return code != null ? code : ErrorCode.GENERICERROR;
    }
}
