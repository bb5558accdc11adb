/*
 * Task that checks whether the gateway answers. It issues a backend-info command, discards the
 * result, and reports true when the command completes and false when it times out.
 */
package com.valmerel.droid.argo.sdk.internal.gw.impl;

import com.valmerel.droid.argo.sdk.api.gw.ArgoGatewayIoException;
import com.valmerel.droid.argo.sdk.internal.gw.IArgoGwCfgIoHandler;
import com.valmerel.io.gwcfg.client.cmd.IGwCfgClientCmdHandler;
import com.valmerel.io.gwcfg.client.cmd.exception.GwCfgClientCmdException;
import com.valmerel.io.gwcfg.client.cmd.exception.GwCfgClientCmdTimeoutException;
import com.valmerel.io.gwcfg.client.exception.GwCfgClientNotConnectedException;

class GwCfgArgoTaskPing extends AbstractArgoGwCfgIoTask<Boolean> {

    GwCfgArgoTaskPing(final IArgoGwCfgIoHandler gwCfgIoHandler) throws IllegalArgumentException {
        super(gwCfgIoHandler);
    }

    @Override
    protected Boolean doCall()
            throws ArgoGatewayIoException, InterruptedException, GwCfgClientNotConnectedException, GwCfgClientCmdException {
        final IGwCfgClientCmdHandler cmdHandler = this.gwCfgIoHandler.getCmdHandler();
        try {
            // The backend-info command serves only as a probe, and its returned value is ignored.
            cmdHandler.getSystemBackendInfo();
        } catch(GwCfgClientCmdTimeoutException e) {
            return false;
        }
        return true;
    }

}
