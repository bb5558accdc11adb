/*
 * A checked exception that pairs a V364SdkErrorCode, fixed at construction, with a message.
 */
package com.valmerel.v364sdk.services.exception;

/**
 * Failure reported by the V364 SDK services, with its error code.
 */
public class V364SdkException extends Exception {

    private static final long serialVersionUID = 1L;

    private final V364SdkErrorCode v364SdkErrorCode;

    public V364SdkException(V364SdkErrorCode v364SdkErrorCode, String message) {
        super(message);
        this.v364SdkErrorCode = v364SdkErrorCode;
    }

    public V364SdkErrorCode getV364SdkErrorCode() {
        return v364SdkErrorCode;
    }

    @Override
    public String toString() {
        // For example, HTTP_UNREACHABLE with message "timeout" prints
        // V364SdkException[HTTP_UNREACHABLE]: timeout; a subclass prints its own simple name.
        return getClass().getSimpleName() + "[" + v364SdkErrorCode + "]: " + getMessage();
    }
}
