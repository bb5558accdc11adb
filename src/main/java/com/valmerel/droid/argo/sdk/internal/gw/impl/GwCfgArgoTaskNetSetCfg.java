/*
 * Task that applies a network interface configuration to the gateway in a single command call and
 * returns no value.
 */
package com.valmerel.droid.argo.sdk.internal.gw.impl;

import com.valmerel.droid.argo.sdk.api.gw.ArgoGatewayIoException;
import com.valmerel.droid.argo.sdk.internal.gw.IArgoGwCfgIoHandler;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.gwcfg.client.cmd.exception.GwCfgClientCmdException;
import com.valmerel.io.gwcfg.client.exception.GwCfgClientNotConnectedException;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetInterfaceCfg;

class GwCfgArgoTaskNetSetCfg extends AbstractArgoGwCfgIoTask<Void> {

    private final GwCfgNetInterfaceCfg intfCfg;

    GwCfgArgoTaskNetSetCfg(final IArgoGwCfgIoHandler gwCfgIoHandler, final GwCfgNetInterfaceCfg intfCfg)
            throws IllegalArgumentException {
        super(gwCfgIoHandler);
        // A null configuration is rejected at construction, before the task can be run.
        ArgUtils.assertNotNull(intfCfg);
        // The configuration object is kept by reference and is sent only when doCall runs.
        this.intfCfg = intfCfg;
    }

    @Override
    protected Void doCall()
            throws ArgoGatewayIoException, InterruptedException, GwCfgClientNotConnectedException, GwCfgClientCmdException {
        // It is passed straight to the command handler without conversion, unlike the read tasks,
        // which wrap results through the model adapter.
        this.gwCfgIoHandler.getCmdHandler().setNetworkInterfaceCfg(this.intfCfg);
        return null;
    }

}
