/*
 * Task that reads the gateway's backend system information with one command call. The raw result
 * is converted into the SDK's public model by the I/O handler's model adapter.
 */
package com.valmerel.droid.argo.sdk.internal.gw.impl;

import com.valmerel.droid.argo.sdk.api.gw.ArgoGatewayIoException;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwSysBackendInfo;
import com.valmerel.droid.argo.sdk.internal.gw.IArgoGwCfgIoHandler;
import com.valmerel.io.gwcfg.client.cmd.exception.GwCfgClientCmdException;
import com.valmerel.io.gwcfg.client.exception.GwCfgClientNotConnectedException;
import com.valmerel.io.gwcfg.core.model.system.GwCfgSysBackendInfo;

class GwCfgArgoTaskSysGetBackendInfo extends AbstractArgoGwCfgIoTask<ArgoGwSysBackendInfo> {

    GwCfgArgoTaskSysGetBackendInfo(final IArgoGwCfgIoHandler gwCfgIoHandler) throws IllegalArgumentException {
        super(gwCfgIoHandler);
    }

    @Override
    protected ArgoGwSysBackendInfo doCall()
            throws ArgoGatewayIoException, InterruptedException, GwCfgClientNotConnectedException, GwCfgClientCmdException {
        // A failing command throws here, so the wrapping below runs only when a result came back.
        final GwCfgSysBackendInfo info = this.gwCfgIoHandler.getCmdHandler().getSystemBackendInfo();
        // The raw info goes to the adapter as returned, with no null check in between.
        return this.gwCfgIoHandler.getModelAdapter().wrapSysBackendInfo(info);
    }

}
