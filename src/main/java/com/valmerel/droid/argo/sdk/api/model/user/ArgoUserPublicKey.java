/*
 * Exposes a Bluetooth user's public key as raw bytes and as a hex string.
 */
package com.valmerel.droid.argo.sdk.api.model.user;

/**
 * Public key of a Bluetooth user.
 */
public interface ArgoUserPublicKey {

    byte[] getAsByteArr();

    String getAsHexString();
}
