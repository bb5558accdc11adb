/*
 * Checked I/O exception that carries a DeviceIoFailureCode and builds its message from that code
 * plus an optional detail text.
 */
package it.evverel.modules.argosdk.commons.lockservice.exception;

import it.evverel.modules.argosdk.commons.lockservice.enums.DeviceIoFailureCode;

import java.io.IOException;

public class DeviceIOException extends IOException {

    private final DeviceIoFailureCode failureCode;

    public DeviceIoFailureCode getFailureCode() {
        return failureCode;
    }

    public DeviceIOException(DeviceIoFailureCode failureCode) {
        this(failureCode, null, null);
    }

    public DeviceIOException(DeviceIoFailureCode failureCode, String detailMessage) {
        this(failureCode, detailMessage, null);
    }

    public DeviceIOException(DeviceIoFailureCode failureCode, String detailMessage, Throwable throwable) {
        super(createDetailedMessage(failureCode, detailMessage), throwable);
        this.failureCode = failureCode;
    }

    /**
     * Builds the code's string form, its getValue() in parentheses, then " - " and the detail if
     * one is present, giving text of the form CODE (VALUE) - detail.
     */
    protected static String createDetailedMessage(DeviceIoFailureCode failureCode, String detailMessage) {
        // With no code the detail is returned on its own, and it may itself be null.
        if (failureCode == null)
            return detailMessage;

        try {
            StringBuilder sb = new StringBuilder();
            sb.append(failureCode);
            sb.append(" (");
            sb.append(failureCode.getValue());
            sb.append(")");

            if (detailMessage != null) {
                sb.append(" - ").append(detailMessage);
            }

            return sb.toString();
        } catch (RuntimeException rex) {
            return detailMessage;
        }
    }
}
