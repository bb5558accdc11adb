/*
 * Immutable holder of one flag telling whether the GwCfg session is logged in, as the auth
 * get-state spec returns it.
 */
package com.valmerel.io.gwcfg.core.model.auth;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;

/**
 * Represents the authentication state of the current GwCfg session.
 */
public class GwCfgAuthState extends AbstractSimplePojo {
    /**
     * Set once in the constructor; a primitive boolean, so there is no null or unknown state.
     */
    private final boolean authenticated;

    /**
     * @param authenticated {@code true} if the session is logged in
     */
    public GwCfgAuthState(final boolean authenticated) {
        this.authenticated = authenticated;
    }

    /**
     * Returns whether the session is logged in.
     *
     * @return {@code true} if authenticated
     */
    public boolean isAuthenticated() {
        return authenticated;
    }
}
