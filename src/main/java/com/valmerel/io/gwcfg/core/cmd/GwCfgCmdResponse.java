package com.valmerel.io.gwcfg.core.cmd;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;

/**
 * Represents the reponse payload for a GwCfg command.
 */
public class GwCfgCmdResponse extends AbstractSimplePojo {
    private final Object responseResult;

    public GwCfgCmdResponse() {
        // Delegates with a null result, so hasResponseResult and isCmdError both return false.
        this((Object) null);
    }

    /**
     * @param responseResult optional, pass {@code null} if absent
     */
    public GwCfgCmdResponse(final Object responseResult) {
        this.responseResult = responseResult;
    }

    /**
     * Checks whether this {@code GwCfgCmdResponse} has an associated response
     * result.
     *
     * @return {@code true} if associated
     */
    public boolean hasResponseResult() {
        return responseResult != null;
    }

    /**
     * Returns the command response result, i.e. the payload dependent on the
     * commands real response.
     *
     * @return {@code null} if there is no assigned response result
     */
    public Object getResponseResult() {
        return responseResult;
    }

    /**
     * Returns whether this {@code GwCfgCmdResponse} holds an error response, i.e. the
     * response result is a {@code GwCfgCmdError}.
     *
     * @return {@code true} if error response
     */
    public boolean isCmdError() {
        // False for a null result, since instanceof never matches null.
        return responseResult instanceof GwCfgCmdError;
    }

    /**
     * Returns the response result as a {@code GwCfgCmdError}.
     *
     * @return the {@code GwCfgCmdError}, or {@code null} if there is no response result
     * @throws IllegalStateException if this is not an error reponse
     */
    public GwCfgCmdError getResponseResultAsCmdError() throws IllegalStateException {
        // Casting null succeeds, so a response without a result returns null instead of throwing.
        // Only a non-null result of another type raises IllegalStateException.
        try {
            return (GwCfgCmdError) responseResult;
        } catch (ClassCastException ex) {
            throw new IllegalStateException("not an error reponse", ex);
        }
    }
}
