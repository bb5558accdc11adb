/*
 * Carries an ArgoGatewayConnectFailureCode beside the message and writes the code into the message
 * text when the exception is built, so getMessage alone shows the code.
 */
package com.valmerel.droid.argo.sdk.api.gw;

import com.valmerel.droid.argo.sdk.api.ArgoException;

/**
 * Occurs when a connection to the ArgoGateway fails.
 */
public class ArgoGatewayConnectException extends ArgoException {
    private final ArgoGatewayConnectFailureCode failureCode;

    /**
     * @param failureCodeArg failure code.
     * @param message exception message.
     * @param cause exception cause.
     */
    public ArgoGatewayConnectException(ArgoGatewayConnectFailureCode failureCodeArg, String message, Throwable cause) {
        // createDetailedMessage is static because it runs inside the super call, before any
        // instance method may be used.
        super(createDetailedMessage(failureCodeArg, message), cause);
        this.failureCode = failureCodeArg;
    }

    /**
     * Provides failure code.
     */
    public ArgoGatewayConnectFailureCode getFailureCode() {
        return failureCode;
    }

    /**
     * Same format as the device exceptions: "&lt;code&gt; (&lt;value&gt;) - &lt;msg&gt;". A null
     * code returns msg as is.
     */
    protected static String createDetailedMessage(ArgoGatewayConnectFailureCode failureCodeArg, String msg) {
        if (failureCodeArg == null) {
            return msg;
        }
        final StringBuilder builder = new StringBuilder()
                .append(failureCodeArg)
                .append(" (")
                .append(failureCodeArg.getValue())
                .append(")");
        // For example, TIMEOUT with "no answer" gives "TIMEOUT (3) - no answer", and a null msg
        // gives just "TIMEOUT (3)".
        if (msg != null) {
            builder.append(" - ").append(msg);
        }
        return builder.toString();
    }
}
