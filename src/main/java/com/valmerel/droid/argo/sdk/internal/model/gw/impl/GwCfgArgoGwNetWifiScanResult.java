/*
 * Adapts a gateway-config Wi-Fi scan result to the public scan-result interface. The BSSID arrives
 * already converted and is stored, while SSID, band, signal strength and capabilities are read
 * from the wrapped entity on each call. The two band checks are derived from getBand.
 */
package com.valmerel.droid.argo.sdk.internal.model.gw.impl;

import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwNetMacAddress;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwNetWifiScanResult;
import com.valmerel.droid.argo.sdk.internal.model.core.AbstractArgoModelForeignEntityWrapper;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetWifiScanResult;

/**
 * Wi-Fi scan result
 */
class GwCfgArgoGwNetWifiScanResult extends AbstractArgoModelForeignEntityWrapper<GwCfgNetWifiScanResult> implements ArgoGwNetWifiScanResult {

    private final ArgoGwNetMacAddress bssid;

    protected GwCfgArgoGwNetWifiScanResult(GwCfgNetWifiScanResult wrappedEntity, ArgoGwNetMacAddress bssid) throws IllegalArgumentException {
        super(wrappedEntity);
        this.bssid = bssid;
    }

    @Override
    public ArgoGwNetMacAddress getBssid() {
        return bssid;
    }

    @Override
    public String getSsid() {
        return wrappedEntity.getSsid();
    }

    @Override
    public String getBand() {
        return wrappedEntity.getBand();
    }

    @Override
    public boolean isBand24Ghz() {
        // Exact, case-sensitive match on the band string; a null band yields false rather than an
        // exception because equals is called on the literal.
        return "2.4G".equals(getBand());
    }

    @Override
    public boolean isBand5Ghz() {
        return "5G".equals(getBand());
    }

    @Override
    public int getSignalStrength() {
        return wrappedEntity.getSignalStrength();
    }

    @Override
    public String getCapabilities() {
        return wrappedEntity.getCapabilities();
    }
}
