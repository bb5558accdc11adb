/*
 * Immutable password-change payload pairing the current and the new password. The constructor
 * checks both before it assigns either one.
 */
package com.valmerel.io.gwcfg.core.model.auth;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

/**
 * Represents the request payload of the GwCfg password change command.
 */
public class GwCfgAuthPwdChangeRequest extends AbstractSimplePojo {
    private final String oldPassword;
    private final String newPassword;

    /**
     * @param oldPassword the current password, cannot be {@code null} or empty
     * @param newPassword the password to set, cannot be {@code null} or empty
     * @throws IllegalArgumentException if either password is {@code null} or empty
     */
    public GwCfgAuthPwdChangeRequest(final String oldPassword, final String newPassword)
            throws IllegalArgumentException
    {
        // The old password is checked first, so when both are empty the failure comes from this
        // check.
        ArgUtils.assertStringNotEmpty(oldPassword);
        ArgUtils.assertStringNotEmpty(newPassword);

        // Equal old and new passwords are not rejected here; only null and empty values are.
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    /**
     * Returns the current password.
     *
     * @return the current value
     */
    public String getOldPassword() {
        return oldPassword;
    }

    /**
     * Returns the password to set.
     *
     * @return the current value
     */
    public String getNewPassword() {
        return newPassword;
    }
}
