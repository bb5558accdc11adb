/*
 * Records one block of a user read as a value object; the user array is cloned on the way in and
 * out so no caller can change which users it holds, while the SbtUser elements themselves are
 * shared.
 */
package com.valmerel.io.simplybt.core.model.user;

import com.valmerel.iclc.model.core.pojo.AbstractComplexPojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

/**
 * Users read from the device in one block, with the number of entries of the block that could not
 * be decoded and the number of entries still to read after it.
 */
public class SbtUsersReadResponse extends AbstractComplexPojo {

    private final SbtUser[] users;

    private final int unsupported;

    private final int remaining;

    /**
     * @param users the decoded users; the array is copied
     * @param unsupported the number of entries of the block that are no user this client knows
     * @param remaining the number of entries the device holds after this block
     */
    public SbtUsersReadResponse(final SbtUser[] users, final int unsupported, final int remaining)
            throws IllegalArgumentException {
        super();

        ArgUtils.assertArrayNotNull(users);
        ArgUtils.assertUInt(unsupported);
        ArgUtils.assertUInt(remaining);

        // A shallow copy: replacing a slot in the caller's array later does not affect this
        // response.
        this.users = users.clone();
        this.unsupported = unsupported;
        this.remaining = remaining;
    }

    /**
     * @return a copy of the decoded users
     */
    public SbtUser[] getUsers() {
        return users.clone();
    }

    public int getUnsupported() {
        return unsupported;
    }

    public int getRemaining() {
        return remaining;
    }

    /**
     * @return the number of entries the block carried: decoded users and unsupported entries
     */
    public int getTransferred() {
        // For example 8 decoded users and 2 unsupported entries give 10 transferred entries,
        // independent of remaining.
        return users.length + unsupported;
    }
}
