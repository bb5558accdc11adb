/*
 * Holds Wi-Fi WPA settings: an SSID, a security type, and a secret given either as a passphrase or
 * as a PSK, each with its own has or hasValid query. The chained Builder declares
 * IllegalArgumentException only on setSsid and setSecurityType; the passphrase and PSK setters
 * declare none.
 */
package com.valmerel.droid.argo.sdk.api.model.gw;

/**
 * Wi-Fi(WPA) settings of a gateway interface.
 */
public interface ArgoGwNetWifiWpaSettings {

    String getSsid();

    boolean hasValidSsid();

    ArgoGwNetWifiWpaSecurityType getSecurityType();

    boolean hasValidPassphrase();

    String getPassphrase();

    boolean hasPsk();

    ArgoGwNetWifiPsk getPsk();

    interface Builder {

        ArgoGwNetWifiWpaSettings.Builder setSsid(String ssid) throws IllegalArgumentException;

        ArgoGwNetWifiWpaSettings.Builder setSecurityType(ArgoGwNetWifiWpaSecurityType securityType) throws IllegalArgumentException;

        ArgoGwNetWifiWpaSettings.Builder setPassphrase(String passphrase);

        ArgoGwNetWifiWpaSettings.Builder setPsk(ArgoGwNetWifiPsk psk);

        ArgoGwNetWifiWpaSettings build();
    }
}
