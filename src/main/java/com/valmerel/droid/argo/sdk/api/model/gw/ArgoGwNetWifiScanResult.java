/*
 * Describes one scanned network by BSSID and SSID, its band as a string with 2.4 GHz and 5 GHz
 * checks, an integer signal strength and a capabilities string.
 */
package com.valmerel.droid.argo.sdk.api.model.gw;

/**
 * A Wi-Fi network seen by a gateway scan.
 */
public interface ArgoGwNetWifiScanResult {

    ArgoGwNetMacAddress getBssid();

    String getSsid();

    String getBand();

    boolean isBand24Ghz();

    boolean isBand5Ghz();

    int getSignalStrength();

    String getCapabilities();
}
