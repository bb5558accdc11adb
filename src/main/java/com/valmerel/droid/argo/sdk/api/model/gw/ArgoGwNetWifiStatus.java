/*
 * Reports the supplicant state and a count of RSNA 4-way handshake failures, plus the joined
 * network, which hasNetworkInfo guards.
 */
package com.valmerel.droid.argo.sdk.api.model.gw;

/**
 * Wi-Fi status of a gateway interface.
 */
public interface ArgoGwNetWifiStatus {

    ArgoGwNetWifiWpaState getWpaState();

    int getRsna4WayHsFailures();

    boolean hasNetworkInfo();

    ArgoGwNetWifiNetworkInfo getNetworkInfo();
}
