/*
 * Describes the joined Wi-Fi network by its BSSID, its SSID and an integer Wi-Fi generation.
 */
package com.valmerel.droid.argo.sdk.api.model.gw;

/**
 * The Wi-Fi network a gateway is connected to.
 */
public interface ArgoGwNetWifiNetworkInfo {

    ArgoGwNetMacAddress getBssid();

    String getSsid();

    int getWifiGen();
}
