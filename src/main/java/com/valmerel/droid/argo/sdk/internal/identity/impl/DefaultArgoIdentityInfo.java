/*
 * Pairs the SBT user ID with the SBT public key built from the same key pair; the identity store
 * creates one and wraps it in an identity.
 */
package com.valmerel.droid.argo.sdk.internal.identity.impl;

import com.valmerel.droid.argo.sdk.internal.identity.IArgoIdentityUserInfo;
import com.valmerel.iclc.utils.lang.ArgUtils;

class DefaultArgoIdentityInfo implements IArgoIdentityUserInfo {

    private final com.valmerel.io.simplybt.core.model.user.SbtUserId sbtUserId;
    private final com.valmerel.io.simplybt.core.model.pk.SbtPublicKey sbtPublicKey;


    DefaultArgoIdentityInfo (final com.valmerel.io.simplybt.core.model.user.SbtUserId sbtUserId,
        final com.valmerel.io.simplybt.core.model.pk.SbtPublicKey sbtPublicKey) throws IllegalArgumentException {

        // Null for either argument is rejected before assignment, so neither getter can return
        // null.
        ArgUtils.assertNotNull(sbtUserId);
        ArgUtils.assertNotNull(sbtPublicKey);
        this.sbtPublicKey = sbtPublicKey;
        this.sbtUserId = sbtUserId;
    }


    @Override
    public com.valmerel.io.simplybt.core.model.user.SbtUserId getSbtUserId() {
        return this.sbtUserId;
    }

    @Override
    public com.valmerel.io.simplybt.core.model.pk.SbtPublicKey getSbtPublicKey() {
        return this.sbtPublicKey;
    }

}
