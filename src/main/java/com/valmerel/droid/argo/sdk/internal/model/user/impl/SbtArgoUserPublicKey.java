/*
 * Wraps a SimplyBT public key for the Argo API and offers its raw key bytes either as a byte array
 * or as a hex string.
 */
package com.valmerel.droid.argo.sdk.internal.model.user.impl;

import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserPublicKey;
import com.valmerel.droid.argo.sdk.internal.model.core.AbstractArgoModelForeignEntityWrapper;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;
import com.valmerel.io.simplybt.core.model.pk.SbtPublicKey;

/**
 * API-implementation wrapper for {@link ArgoUserPublicKey} model.
 */
class SbtArgoUserPublicKey extends AbstractArgoModelForeignEntityWrapper<SbtPublicKey> implements
        ArgoUserPublicKey {

    SbtArgoUserPublicKey(SbtPublicKey sbtValue) {
        super(sbtValue);
    }

    @Override
    public byte[] getAsByteArr() {
        return wrappedEntity.getRawKeyData().toArray();
    }

    /**
     * Both accessors start from getRawKeyData on every call; the hex form is produced by
     * HexStringUtils from the same bytes getAsByteArr returns.
     */
    @Override
    public String getAsHexString() {
        return HexStringUtils.ubyteArrToSimpleHexString(
                wrappedEntity.getRawKeyData().toArray()
        );
    }
}
