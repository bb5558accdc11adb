/*
 * Presents the Wi-Fi network the gateway is on through the SDK interface. SSID and Wi-Fi
 * generation are read from the wrapped library object, while the BSSID is a separate,
 * already-wrapped MAC address passed in by the adapter and may be null.
 */
package com.valmerel.droid.argo.sdk.internal.model.gw.impl;

import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwNetMacAddress;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwNetWifiNetworkInfo;
import com.valmerel.droid.argo.sdk.internal.model.core.AbstractArgoModelForeignEntityWrapper;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetWifiNetworkInfo;

class GwCfgArgoGwNetWifiNetworkInfo extends AbstractArgoModelForeignEntityWrapper<GwCfgNetWifiNetworkInfo> implements ArgoGwNetWifiNetworkInfo {

    private final ArgoGwNetMacAddress bssid;

    protected GwCfgArgoGwNetWifiNetworkInfo(GwCfgNetWifiNetworkInfo foreignEntity, ArgoGwNetMacAddress bssid) throws IllegalArgumentException {
        super(foreignEntity);
        this.bssid = bssid;
    }

    @Override
    public ArgoGwNetMacAddress getBssid() {
        // Returns the wrapper built by the adapter, not the library object's own BSSID, so no
        // wrapping happens per call.
        return this.bssid;
    }

    @Override
    public String getSsid() {
        return wrappedEntity.getSsid();
    }

    @Override
    public int getWifiGen() {
        return wrappedEntity.getWifiGen();
    }
}
