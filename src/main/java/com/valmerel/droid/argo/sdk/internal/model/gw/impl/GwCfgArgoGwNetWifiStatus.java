/*
 * Adapts a gateway-config Wi-Fi status to the public interface by pairing the wrapped entity with
 * a WPA state and network info that arrive already converted. The WPA state is required and the
 * network info may be absent. The failure count is read from the wrapped entity on each call,
 * while the two converted parts are fixed at construction.
 */
package com.valmerel.droid.argo.sdk.internal.model.gw.impl;

import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwNetWifiNetworkInfo;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwNetWifiStatus;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwNetWifiWpaState;
import com.valmerel.droid.argo.sdk.internal.model.core.AbstractArgoModelForeignEntityWrapper;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetWifiStatus;

/**
 * Wi-Fi status
 */
class GwCfgArgoGwNetWifiStatus extends AbstractArgoModelForeignEntityWrapper<GwCfgNetWifiStatus>
        implements ArgoGwNetWifiStatus {

    private final ArgoGwNetWifiWpaState wpaState;
    private final ArgoGwNetWifiNetworkInfo networkInfo;

    protected GwCfgArgoGwNetWifiStatus(GwCfgNetWifiStatus wrappedEntity, ArgoGwNetWifiWpaState wpaState, ArgoGwNetWifiNetworkInfo networkInfo) throws IllegalArgumentException {
        super(wrappedEntity);
        ArgUtils.assertNotNull(wpaState);
        this.wpaState = wpaState;
        // Left null when there is no network info; hasNetworkInfo reports that case, so callers
        // should check it before using getNetworkInfo.
        this.networkInfo = networkInfo;
    }

    @Override
    public ArgoGwNetWifiWpaState getWpaState() {
        return wpaState;
    }

    @Override
    public int getRsna4WayHsFailures() {
        return wrappedEntity.getRsna4WayHsFailures();
    }

    @Override
    public boolean hasNetworkInfo() {
        return (networkInfo != null);
    }

    @Override
    public ArgoGwNetWifiNetworkInfo getNetworkInfo() {
        return networkInfo;
    }
}
