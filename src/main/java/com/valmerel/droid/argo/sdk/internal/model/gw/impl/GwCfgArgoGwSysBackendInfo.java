/*
 * Adapts a gateway-config backend-info entity to the public interface, with name and version read
 * from the wrapped entity on each call and nothing else stored.
 */
package com.valmerel.droid.argo.sdk.internal.model.gw.impl;

import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwSysBackendInfo;
import com.valmerel.droid.argo.sdk.internal.model.core.AbstractArgoModelForeignEntityWrapper;
import com.valmerel.io.gwcfg.core.model.system.GwCfgSysBackendInfo;

/**
 * Backend info
 */
class GwCfgArgoGwSysBackendInfo extends AbstractArgoModelForeignEntityWrapper<GwCfgSysBackendInfo>
        implements ArgoGwSysBackendInfo {

    protected GwCfgArgoGwSysBackendInfo(GwCfgSysBackendInfo wrappedEntity) throws IllegalArgumentException {
        super(wrappedEntity);
    }

    @Override
    public String getName() {
        return wrappedEntity.getName();
    }

    @Override
    public String getVersion() {
        return wrappedEntity.getVersion();
    }
}
