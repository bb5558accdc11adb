/*
 * Task that reads the gateway's device information with one command call. The raw result is
 * converted into the SDK's public model by the I/O handler's model adapter.
 */
package com.valmerel.droid.argo.sdk.internal.gw.impl;

import com.valmerel.droid.argo.sdk.api.gw.ArgoGatewayIoException;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwSysDeviceInfo;
import com.valmerel.droid.argo.sdk.internal.gw.IArgoGwCfgIoHandler;
import com.valmerel.io.gwcfg.client.cmd.exception.GwCfgClientCmdException;
import com.valmerel.io.gwcfg.client.exception.GwCfgClientNotConnectedException;
import com.valmerel.io.gwcfg.core.model.system.GwCfgSysDeviceInfo;

class GwCfgArgoTaskSysGetDeviceInfo extends AbstractArgoGwCfgIoTask<ArgoGwSysDeviceInfo> {

    GwCfgArgoTaskSysGetDeviceInfo(final IArgoGwCfgIoHandler gwCfgIoHandler) throws IllegalArgumentException {
        super(gwCfgIoHandler);
    }

    @Override
    protected ArgoGwSysDeviceInfo doCall()
            throws ArgoGatewayIoException, InterruptedException, GwCfgClientNotConnectedException, GwCfgClientCmdException {
        // A failing command throws here, so the wrapping below runs only when a result came back.
        final GwCfgSysDeviceInfo info = this.gwCfgIoHandler.getCmdHandler().getSystemDeviceInfo();
        // The raw info goes to the adapter as returned, with no null check in between.
        return this.gwCfgIoHandler.getModelAdapter().wrapSysDeviceInfo(info);
    }

}
