/*
 * Task that tells the gateway to reboot with a single command and returns no value.
 */
package com.valmerel.droid.argo.sdk.internal.gw.impl;

import com.valmerel.droid.argo.sdk.api.gw.ArgoGatewayIoException;
import com.valmerel.droid.argo.sdk.internal.gw.IArgoGwCfgIoHandler;
import com.valmerel.io.gwcfg.client.cmd.exception.GwCfgClientCmdException;
import com.valmerel.io.gwcfg.client.exception.GwCfgClientNotConnectedException;

class GwCfgArgoTaskSysTriggerReboot extends AbstractArgoGwCfgIoTask<Void> {

    GwCfgArgoTaskSysTriggerReboot(final IArgoGwCfgIoHandler gwCfgIoHandler) throws IllegalArgumentException {
        super(gwCfgIoHandler);
    }

    @Override
    protected Void doCall()
            throws ArgoGatewayIoException, InterruptedException, GwCfgClientNotConnectedException, GwCfgClientCmdException {
        // Returning normally only means the command raised no exception. The task reports nothing
        // about the reboot itself.
        this.gwCfgIoHandler.getCmdHandler().triggerSystemReboot();
        return null;
    }

}
