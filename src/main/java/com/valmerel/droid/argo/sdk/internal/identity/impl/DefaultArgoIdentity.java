/*
 * Holds an EC key pair together with the user info derived from it, in two final fields set once
 * by the identity store after it loads or generates keys, and returns them unchanged through the
 * getters.
 */
package com.valmerel.droid.argo.sdk.internal.identity.impl;

import com.valmerel.droid.argo.sdk.internal.identity.IArgoIdentity;
import com.valmerel.droid.argo.sdk.internal.identity.IArgoIdentityUserInfo;
import com.valmerel.iclc.utils.lang.ArgUtils;

import java.security.KeyPair;

class DefaultArgoIdentity implements IArgoIdentity {

    /*
     * internal final members
     */
    private final KeyPair cslEcSecp224r2KeyPair;
    private final IArgoIdentityUserInfo userInfo;


    /*
     * internal constructor
     */
    DefaultArgoIdentity (final KeyPair cslEcSecp224r2KeyPair, final IArgoIdentityUserInfo userInfo)
      throws IllegalArgumentException {
        // Both arguments are checked before assignment, so a constructed instance never holds a
        // null key pair or null user info.
        ArgUtils.assertNotNull(cslEcSecp224r2KeyPair);
        ArgUtils.assertNotNull(userInfo);
        this.cslEcSecp224r2KeyPair = cslEcSecp224r2KeyPair;
        this.userInfo = userInfo;
    }


    @Override
    public KeyPair getCslEcSecp224r2KeyPair() {
        return this.cslEcSecp224r2KeyPair;
    }

    @Override
    public IArgoIdentityUserInfo getUserInfo() {
        return this.userInfo;
    }

}
