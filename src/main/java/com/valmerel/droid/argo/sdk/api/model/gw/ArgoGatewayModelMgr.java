/*
 * Supplies the gateway address factory, a default WPA setting, and builders for Wi-Fi WPA settings
 * and network interface configs; the config builder feeds ArgoGateway.setNetInterfaceCfg.
 */
package com.valmerel.droid.argo.sdk.api.model.gw;

/**
 * Factories and builders of the gateway model.
 */
public interface ArgoGatewayModelMgr {

    ArgoGwAddressFactory getGwBtAddressFactory();

    ArgoGwNetWifiWpaSettings.Builder createNetWifiWpaSettingsBuilder();

    ArgoGwNetWifiWpaSettings getDefaultNetWifiWpaSettings();

    ArgoGwNetInterfaceCfg.Builder createNetInterfaceCfgBuilder();
}
