package com.valmerel.droid.argo.sdk.api.device;

import com.valmerel.droid.argo.sdk.api.ArgoException;

/**
 * Occurs when a connection to the ArgoDevice fails.
 */
public class ArgoDeviceConnectException extends ArgoException {
    /**
     * May be null; the message then holds only the given text.
     */
    private final ArgoDeviceConnectFailureCode failureCode;

    /**
     * @param failureCodeArg failure code.
     * @param message exception message.
     */
    public ArgoDeviceConnectException(ArgoDeviceConnectFailureCode failureCodeArg, String message) {
        this(failureCodeArg, message, null);
    }

    /**
     * @param failureCodeArg failure code.
     * @param message exception message.
     * @param cause exception cause.
     */
    public ArgoDeviceConnectException(ArgoDeviceConnectFailureCode failureCodeArg,
                                String message, Throwable cause) {
        super(createDetailedMessage(failureCodeArg, message), cause);
        this.failureCode = failureCodeArg;
    }

    /**
     * Provides failure code.
     */
    public ArgoDeviceConnectFailureCode getFailureCode() {
        return failureCode;
    }

    /**
     * The format is "<code> (<value>) - <msg>". The " - <msg>" part is dropped when msg is null. A
     * null code returns msg unchanged, which may also be null.
     */
    protected static String createDetailedMessage(ArgoDeviceConnectFailureCode failureCodeArg,
                                                  String msg) {
        if (failureCodeArg == null) {
            return msg;
        }
        // If toString or getValue throws, the plain message is used instead, so constructing the
        // exception never fails.
        try {
            final StringBuilder builder = new StringBuilder()
                    .append(failureCodeArg)
                    .append(" (")
                    .append(failureCodeArg.getValue())
                    .append(")");
            if (msg != null) {
                builder.append(" - ").append(msg);
            }
            return builder.toString();
        } catch (RuntimeException ignored) {
            // swallow and return base message
        }
        return msg;
    }
}
