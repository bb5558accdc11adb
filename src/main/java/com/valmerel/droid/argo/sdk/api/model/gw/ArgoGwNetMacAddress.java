/*
 * Exposes one MAC address in two forms, a hex string and a raw byte array.
 */
package com.valmerel.droid.argo.sdk.api.model.gw;

/**
 * Network MAC address(e.g. a Wi-Fi BSSID).
 */
public interface ArgoGwNetMacAddress {

    String getAsHexString();

    byte[] getAsByteArr();
}
