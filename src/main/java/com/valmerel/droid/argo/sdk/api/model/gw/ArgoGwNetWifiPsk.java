/*
 * Exposes a Wi-Fi pre-shared key both as a hex string and as raw bytes.
 */
package com.valmerel.droid.argo.sdk.api.model.gw;

/**
 * Wi-Fi pre-shared key.
 */
public interface ArgoGwNetWifiPsk {

    String getAsHexString();

    byte[] getAsByteArr();
}
