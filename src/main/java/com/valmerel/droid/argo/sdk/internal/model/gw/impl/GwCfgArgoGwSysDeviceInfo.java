/*
 * Adapts a gateway-config device-info entity to the public interface. Hostname, image, kernel
 * version and hardware model are each read from the wrapped entity on every call, and the class
 * keeps no state of its own beyond what the base wrapper holds.
 */
package com.valmerel.droid.argo.sdk.internal.model.gw.impl;

import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwSysDeviceInfo;
import com.valmerel.droid.argo.sdk.internal.model.core.AbstractArgoModelForeignEntityWrapper;
import com.valmerel.io.gwcfg.core.model.system.GwCfgSysDeviceInfo;

/**
 * Gateway device info
 */
class GwCfgArgoGwSysDeviceInfo
        extends AbstractArgoModelForeignEntityWrapper<GwCfgSysDeviceInfo>
        implements ArgoGwSysDeviceInfo {

    protected GwCfgArgoGwSysDeviceInfo(GwCfgSysDeviceInfo wrappedEntity) throws IllegalArgumentException {
        super(wrappedEntity);
    }

    @Override
    public String getHostname() {
        return wrappedEntity.getHostname();
    }

    @Override
    public String getImage() {
        return wrappedEntity.getImage();
    }

    @Override
    public String getKernelVersion() {
        return wrappedEntity.getKernelVersion();
    }

    @Override
    public String getHwModel() {
        return wrappedEntity.getHwModel();
    }
}
