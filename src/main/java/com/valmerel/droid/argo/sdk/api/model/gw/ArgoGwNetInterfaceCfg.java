/*
 * Read-only gateway interface configuration that pairs an interface name with its Wi-Fi WPA
 * settings. Instances come from the nested Builder, whose setters return the builder so calls
 * chain before build().
 */
package com.valmerel.droid.argo.sdk.api.model.gw;

/**
 * Configuration of a gateway network interface.
 */
public interface ArgoGwNetInterfaceCfg {

    String getIntfName();

    ArgoGwNetWifiWpaSettings getWifiWpaSettings();

    interface Builder {

        ArgoGwNetInterfaceCfg.Builder setIntfName(String intfName) throws IllegalArgumentException;

        ArgoGwNetInterfaceCfg.Builder setWifiWpaSettings(ArgoGwNetWifiWpaSettings wifiWpaSettings) throws IllegalArgumentException;

        ArgoGwNetInterfaceCfg build();
    }
}
