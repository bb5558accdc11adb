/*
 * Gives the installation's EC key pair together with its SimplyBT user info.
 */
package com.valmerel.droid.argo.sdk.internal.identity;

import java.security.KeyPair;

/**
 * The identity of this installation: key pair and user info.
 */
public interface IArgoIdentity {

    KeyPair getCslEcSecp224r2KeyPair();

    IArgoIdentityUserInfo getUserInfo();
}
