/*
 * Task that asks the gateway for the Wi-Fi status of one named interface. The raw status is
 * converted into the SDK's model with the I/O handler's model adapter.
 */
package com.valmerel.droid.argo.sdk.internal.gw.impl;

import com.valmerel.droid.argo.sdk.api.gw.ArgoGatewayIoException;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwNetWifiStatus;
import com.valmerel.droid.argo.sdk.internal.gw.IArgoGwCfgIoHandler;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.gwcfg.client.cmd.exception.GwCfgClientCmdException;
import com.valmerel.io.gwcfg.client.exception.GwCfgClientNotConnectedException;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetWifiStatus;

class GwCfgArgoTaskNetWifiGetStatus extends AbstractArgoGwCfgIoTask<ArgoGwNetWifiStatus> {

    private final String netIntfName;

    GwCfgArgoTaskNetWifiGetStatus(final IArgoGwCfgIoHandler gwCfgIoHandler, final String netIntfName)
            throws IllegalArgumentException {
        super(gwCfgIoHandler);
        // The interface name is validated as non-empty when the task is built, so bad input fails
        // before any command is issued.
        ArgUtils.assertStringNotEmpty(netIntfName);
        this.netIntfName = netIntfName;
    }

    @Override
    protected ArgoGwNetWifiStatus doCall()
            throws ArgoGatewayIoException, InterruptedException, GwCfgClientNotConnectedException, GwCfgClientCmdException {
        // A failing command throws from here, so the adapter below runs only for a status that was
        // actually returned.
        final GwCfgNetWifiStatus status = this.gwCfgIoHandler.getCmdHandler().getNetworkWifiStatus(this.netIntfName);
        // The status goes to the adapter exactly as returned, with no null check in between.
        return this.gwCfgIoHandler.getModelAdapter().wrapNetWifiStatus(status);
    }

}
