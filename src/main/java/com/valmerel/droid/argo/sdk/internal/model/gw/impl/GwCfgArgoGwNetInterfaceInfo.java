/*
 * Exposes a gateway network interface's name and whether it is Wi-Fi, reading both from the
 * wrapped library object on every call, so it always reflects whatever that object holds.
 */
package com.valmerel.droid.argo.sdk.internal.model.gw.impl;

import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwNetInterfaceInfo;
import com.valmerel.droid.argo.sdk.internal.model.core.AbstractArgoModelForeignEntityWrapper;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetInterfaceInfo;

class GwCfgArgoGwNetInterfaceInfo extends AbstractArgoModelForeignEntityWrapper<GwCfgNetInterfaceInfo> implements ArgoGwNetInterfaceInfo {

    protected GwCfgArgoGwNetInterfaceInfo(GwCfgNetInterfaceInfo foreignEntity) throws IllegalArgumentException {
        super(foreignEntity);
    }

    @Override
    public String getName() {
        return wrappedEntity.getName();
    }

    @Override
    public boolean isWifi() {
        return wrappedEntity.isWifi();
    }
}
