/*
 * Returned by IArgoIdentity.getUserInfo, so callers get both values in SimplyBT types from one
 * object.
 */
package com.valmerel.droid.argo.sdk.internal.identity;

import com.valmerel.io.simplybt.core.model.pk.SbtPublicKey;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;

/**
 * The SimplyBT user ID and public key of an identity.
 */
public interface IArgoIdentityUserInfo {

    SbtUserId getSbtUserId();

    SbtPublicKey getSbtPublicKey();
}
