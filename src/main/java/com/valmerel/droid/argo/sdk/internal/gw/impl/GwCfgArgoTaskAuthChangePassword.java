/*
 * Task that sends a password-change request, fixed at construction, to the gateway through the
 * command handler of its I/O handler, and yields no value.
 */
package com.valmerel.droid.argo.sdk.internal.gw.impl;

import com.valmerel.droid.argo.sdk.api.gw.ArgoGatewayIoException;
import com.valmerel.droid.argo.sdk.internal.gw.IArgoGwCfgIoHandler;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.gwcfg.client.cmd.exception.GwCfgClientCmdException;
import com.valmerel.io.gwcfg.client.exception.GwCfgClientNotConnectedException;
import com.valmerel.io.gwcfg.core.model.auth.GwCfgAuthPwdChangeRequest;

class GwCfgArgoTaskAuthChangePassword extends AbstractArgoGwCfgIoTask<Void> {

    private final GwCfgAuthPwdChangeRequest pwdChangeRequest;

    GwCfgArgoTaskAuthChangePassword(final IArgoGwCfgIoHandler gwCfgIoHandler, final GwCfgAuthPwdChangeRequest pwdChangeRequest)
            throws IllegalArgumentException {
        super(gwCfgIoHandler);
        // A null request is rejected when the task is built, so it fails before any command can be
        // sent.
        ArgUtils.assertNotNull(pwdChangeRequest);
        this.pwdChangeRequest = pwdChangeRequest;
    }

    @Override
    protected Void doCall()
            throws ArgoGatewayIoException, InterruptedException, GwCfgClientNotConnectedException, GwCfgClientCmdException {
        // The request object goes to the command handler as is; no model-adapter conversion
        // happens in this direction.
        this.gwCfgIoHandler.getCmdHandler().changeAuthPassword(this.pwdChangeRequest);
        // Void tasks return null, and the command's exceptions leave doCall without being caught
        // here.
        return null;
    }

}
