package com.valmerel.io.gwcfg.core.cmd;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;

/**
 * Represents the payload for a GwCfg command response error.
 */
public class GwCfgCmdError extends AbstractSimplePojo {
    private final int errorCode;
    private final String errorMsg;

    /**
     * @param errorCode the gwcp reponse error code
     * @param errorMsg optional, may be {@code null} or empty
     * @throws IllegalArgumentException if a property fails validation
     */
    public GwCfgCmdError(final int errorCode, final String errorMsg)
            throws IllegalArgumentException
    {
        // The error code is stored as given; no range is enforced here.
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    /**
     * Returns the mandatory error code.
     *
     * @return the current value
     */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Checks if this {@code GwCfgCmdError} has an associated error message.
     *
     * @return {@code true} if associated
     */
    public boolean hasErrorMsg() {
        // An empty message counts as absent: for "" this returns false while getErrorMsg still
        // returns the empty string.
        return (errorMsg != null) && !errorMsg.isEmpty();
    }

    /**
     * Returns the optional error message.
     *
     * @return {@code null} if there is no associated error message
     */
    public String getErrorMsg() {
        return errorMsg;
    }
}
