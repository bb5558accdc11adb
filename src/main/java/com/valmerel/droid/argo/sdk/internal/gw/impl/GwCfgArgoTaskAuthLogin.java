/*
 * Task that logs in to the gateway with a password fixed at construction and returns no value.
 */
package com.valmerel.droid.argo.sdk.internal.gw.impl;

import com.valmerel.droid.argo.sdk.api.gw.ArgoGatewayIoException;
import com.valmerel.droid.argo.sdk.internal.gw.IArgoGwCfgIoHandler;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.gwcfg.client.cmd.exception.GwCfgClientCmdException;
import com.valmerel.io.gwcfg.client.exception.GwCfgClientNotConnectedException;

class GwCfgArgoTaskAuthLogin extends AbstractArgoGwCfgIoTask<Void> {

    private final String password;

    GwCfgArgoTaskAuthLogin(final IArgoGwCfgIoHandler gwCfgIoHandler, final String password) throws IllegalArgumentException {
        super(gwCfgIoHandler);
        // The password must be a non-empty string. The check runs in the constructor, so bad input
        // is rejected before any command exists to send.
        ArgUtils.assertStringNotEmpty(password);
        this.password = password;
    }

    @Override
    protected Void doCall()
            throws ArgoGatewayIoException, InterruptedException, GwCfgClientNotConnectedException, GwCfgClientCmdException {
        // Success is shown only by the absence of an exception. The task itself returns null
        // whether or not the gateway changes state.
        this.gwCfgIoHandler.getCmdHandler().performAuthLogin(this.password);
        return null;
    }

}
