/*
 * Lists the supplicant states that ArgoGwNetWifiStatus.getWpaState reports, with UNKNOWN as the
 * catch-all value.
 */
package com.valmerel.droid.argo.sdk.api.model.gw;

/**
 * Gateway Wi-Fi supplicant states.
 */
public enum ArgoGwNetWifiWpaState {

    DISCONNECTED,
    INACTIVE,
    SCANNING,
    AUTHENTICATING,
    ASSOCIATING,
    ASSOCIATED,
    FOUR_WAY_HANDSHAKE,
    GROUP_HANDSHAKE,
    COMPLETED,
    /** State not known to this SDK. */
    UNKNOWN
}
