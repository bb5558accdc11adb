/*
 * Immutable login payload holding one password, which the constructor checks before it stores it.
 */
package com.valmerel.io.gwcfg.core.model.auth;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

/**
 * Represents the request payload of the GwCfg login command.
 */
public class GwCfgAuthLoginRequest extends AbstractSimplePojo {
    private final String password;

    /**
     * @param password the gateway password, cannot be {@code null} or empty
     * @throws IllegalArgumentException if the password is {@code null} or empty
     */
    public GwCfgAuthLoginRequest(final String password) throws IllegalArgumentException {
        // The check runs before the assignment, so no instance is ever left holding a null or
        // empty password.
        ArgUtils.assertStringNotEmpty(password);

        this.password = password;
    }

    /**
     * Returns the password to log in with.
     *
     * @return the current value
     */
    public String getPassword() {
        return password;
    }
}
