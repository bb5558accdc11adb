/*
 * Task that asks the gateway to end the authenticated session. It needs nothing beyond the I/O
 * handler and returns no value.
 */
package com.valmerel.droid.argo.sdk.internal.gw.impl;

import com.valmerel.droid.argo.sdk.api.gw.ArgoGatewayIoException;
import com.valmerel.droid.argo.sdk.internal.gw.IArgoGwCfgIoHandler;
import com.valmerel.io.gwcfg.client.cmd.exception.GwCfgClientCmdException;
import com.valmerel.io.gwcfg.client.exception.GwCfgClientNotConnectedException;

class GwCfgArgoTaskAuthLogout extends AbstractArgoGwCfgIoTask<Void> {

    GwCfgArgoTaskAuthLogout(final IArgoGwCfgIoHandler gwCfgIoHandler) throws IllegalArgumentException {
        super(gwCfgIoHandler);
    }

    @Override
    protected Void doCall()
            throws ArgoGatewayIoException, InterruptedException, GwCfgClientNotConnectedException, GwCfgClientCmdException {
        // Failures, including a missing connection, come out as the declared exceptions. There is
        // no return value to check.
        this.gwCfgIoHandler.getCmdHandler().performAuthLogout();
        return null;
    }

}
