/*
 * Checked exception for failed device communication that keeps a failure code and prefixes it to
 * the message. The shorter constructors delegate to the three-argument one, which builds the
 * detailed text before storing the code.
 */
package com.valmerel.droid.argo.sdk.api.device;

import com.valmerel.droid.argo.sdk.api.ArgoException;

/**
 * Occurs when an error happens during communications with the ArgoDevice.
 */
public class ArgoDeviceIoException extends ArgoException {
    private final ArgoDeviceIoFailureCode failureCode;

    /** Creates instance with the provided failure code. */
    public ArgoDeviceIoException(ArgoDeviceIoFailureCode failureCodeArg) {
        this(failureCodeArg, null, null);
    }

    /** Creates instance with the given message. */
    public ArgoDeviceIoException(ArgoDeviceIoFailureCode failureCodeArg, String message) {
        this(failureCodeArg, message, null);
    }

    public ArgoDeviceIoException(ArgoDeviceIoFailureCode failureCodeArg,
                                 String message, Throwable cause) {
        super(createDetailedMessage(failureCodeArg, message), cause);
        this.failureCode = failureCodeArg;
    }

    public ArgoDeviceIoFailureCode getFailureCode() {
        return failureCode;
    }

    /**
     * Produces text such as CODE (value) - msg from the code's toString and getValue; a null code
     * returns msg unchanged and a null msg drops the suffix.
     */
    protected static String createDetailedMessage(ArgoDeviceIoFailureCode failureCodeArg,
                                                  String msg) {
        if (failureCodeArg == null) {
            return msg;
        }
        // Any RuntimeException from toString or getValue falls back to the plain message, which
        // may be null.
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
