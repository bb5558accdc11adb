/*
 * Reports a failed gateway exchange with an ArgoGatewayIoFailureCode, formatted the same way as
 * the connect exception. The code and its number are written into the message at construction, and
 * the code is also kept for getFailureCode.
 */
package com.valmerel.droid.argo.sdk.api.gw;

import com.valmerel.droid.argo.sdk.api.ArgoException;

/**
 * Occurs when an error happens during communications with the ArgoGateway.
 */
public class ArgoGatewayIoException extends ArgoException {
    private final ArgoGatewayIoFailureCode failureCode;

    /**
     * @param failureCodeArg failure code.
     * @param message exception message.
     */
    public ArgoGatewayIoException(ArgoGatewayIoFailureCode failureCodeArg, String message) {
        // Passes a null cause, so both constructors share one formatting path.
        this(failureCodeArg, message, null);
    }

    /**
     * @param failureCodeArg failure code.
     * @param message exception message.
     * @param cause exception cause.
     */
    public ArgoGatewayIoException(ArgoGatewayIoFailureCode failureCodeArg, String message, Throwable cause) {
        super(createDetailedMessage(failureCodeArg, message), cause);
        // A null code leaves getFailureCode returning null and the message exactly as given.
        this.failureCode = failureCodeArg;
    }

    /**
     * Provides failure code.
     */
    public ArgoGatewayIoFailureCode getFailureCode() {
        return failureCode;
    }

    /**
     * Same format as the device exceptions: "&lt;code&gt; (&lt;value&gt;) - &lt;msg&gt;". A null
     * code returns msg as is.
     */
    protected static String createDetailedMessage(ArgoGatewayIoFailureCode failureCodeArg, String msg) {
        if (failureCodeArg == null) {
            return msg;
        }
        final StringBuilder builder = new StringBuilder()
                .append(failureCodeArg)
                .append(" (")
                .append(failureCodeArg.getValue())
                .append(")");
        // For example, CMD_TIMEOUT with "ping" gives "CMD_TIMEOUT (20) - ping".
        if (msg != null) {
            builder.append(" - ").append(msg);
        }
        return builder.toString();
    }
}
