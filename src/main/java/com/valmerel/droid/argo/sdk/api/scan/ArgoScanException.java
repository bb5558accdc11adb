/*
 * Signals that a scan could not start, carrying an ArgoScanFailureCode and building its message
 * text from that code.
 */
package com.valmerel.droid.argo.sdk.api.scan;

import com.valmerel.droid.argo.sdk.api.ArgoException;

/**
 * Occurs when a device or gateway scan cannot be started.
 */
public class ArgoScanException extends ArgoException {
    /**
     * Keeps the code separate from the message so callers can branch on it without parsing text;
     * it is null when the constructor received null.
     */
    private final ArgoScanFailureCode failureCode;

    /**
     * @param failureCodeArg failure code.
     * @param message exception message.
     * @param cause exception cause.
     */
    public ArgoScanException(ArgoScanFailureCode failureCodeArg, String message, Throwable cause) {
        // The message builder must be static because it runs inside the super call, before the
        // instance exists. For example, BT_DISABLED with the message "off" gives "BT_DISABLED (2)
        // - off".
        super(createDetailedMessage(failureCodeArg, message), cause);
        this.failureCode = failureCodeArg;
    }

    /**
     * Provides failure code.
     */
    public ArgoScanFailureCode getFailureCode() {
        return failureCode;
    }

    /**
     * Same format as the device exceptions: "&lt;code&gt; (&lt;value&gt;) - &lt;msg&gt;". A null
     * code returns msg as is.
     */
    protected static String createDetailedMessage(ArgoScanFailureCode failureCodeArg, String msg) {
        if (failureCodeArg == null) {
            return msg;
        }
        // The enum is appended through its toString, which here is the constant name because
        // ArgoScanFailureCode does not override it.
        final StringBuilder builder = new StringBuilder()
                .append(failureCodeArg)
                .append(" (")
                .append(failureCodeArg.getValue())
                .append(")");
        // A null message leaves only the code part, for example "NOT_PERMITTED (3)", instead of
        // appending the text "null".
        if (msg != null) {
            builder.append(" - ").append(msg);
        }
        return builder.toString();
    }
}
