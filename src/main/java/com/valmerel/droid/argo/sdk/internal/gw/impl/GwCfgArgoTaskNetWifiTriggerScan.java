/*
 * Task that tells the gateway to start a Wi-Fi scan on one named interface and returns no value.
 * The scan results are read with a separate command, by the scan-results task.
 */
package com.valmerel.droid.argo.sdk.internal.gw.impl;

import com.valmerel.droid.argo.sdk.api.gw.ArgoGatewayIoException;
import com.valmerel.droid.argo.sdk.internal.gw.IArgoGwCfgIoHandler;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.gwcfg.client.cmd.exception.GwCfgClientCmdException;
import com.valmerel.io.gwcfg.client.exception.GwCfgClientNotConnectedException;

class GwCfgArgoTaskNetWifiTriggerScan extends AbstractArgoGwCfgIoTask<Void> {

    private final String netIntfName;

    GwCfgArgoTaskNetWifiTriggerScan(final IArgoGwCfgIoHandler gwCfgIoHandler, final String netIntfName)
            throws IllegalArgumentException {
        super(gwCfgIoHandler);
        // The interface name must be non-empty and is checked at construction, before the task can
        // run.
        ArgUtils.assertStringNotEmpty(netIntfName);
        this.netIntfName = netIntfName;
    }

    @Override
    protected Void doCall()
            throws ArgoGatewayIoException, InterruptedException, GwCfgClientNotConnectedException, GwCfgClientCmdException {
        // Completion means only that the command raised no exception. Nothing from its outcome is
        // returned.
        this.gwCfgIoHandler.getCmdHandler().triggerNetworkWifiScan(this.netIntfName);
        return null;
    }

}
