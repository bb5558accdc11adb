package com.valmerel.droid.argo.sdk.api.model.gw;

/**
 * Gateway Wi-Fi security types.
 */
public enum ArgoGwNetWifiWpaSecurityType {

    /** Open network. */
    NONE,
    /** WPA personal. */
    WPA_PSK,
    /** WPA2 personal. */
    WPA2_PSK
}
