/*
 * Task that reads the gateway's authentication state with one command call. The raw command-layer
 * result is turned into the SDK's public model by the model adapter of the same I/O handler.
 */
package com.valmerel.droid.argo.sdk.internal.gw.impl;

import com.valmerel.droid.argo.sdk.api.gw.ArgoGatewayIoException;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwAuthState;
import com.valmerel.droid.argo.sdk.internal.gw.IArgoGwCfgIoHandler;
import com.valmerel.io.gwcfg.client.cmd.exception.GwCfgClientCmdException;
import com.valmerel.io.gwcfg.client.exception.GwCfgClientNotConnectedException;
import com.valmerel.io.gwcfg.core.model.auth.GwCfgAuthState;

class GwCfgArgoTaskAuthGetState extends AbstractArgoGwCfgIoTask<ArgoGwAuthState> {

    GwCfgArgoTaskAuthGetState(final IArgoGwCfgIoHandler gwCfgIoHandler) throws IllegalArgumentException {
        super(gwCfgIoHandler);
    }

    @Override
    protected ArgoGwAuthState doCall()
            throws ArgoGatewayIoException, InterruptedException, GwCfgClientNotConnectedException, GwCfgClientCmdException {
        // Both collaborators are fetched from the I/O handler on every call rather than stored in
        // the task.
        final GwCfgAuthState authState = this.gwCfgIoHandler.getCmdHandler().getAuthState();
        // The returned state goes to the adapter without a null check. A failed command throws
        // before this line is reached, so the adapter is never called on that path.
        return this.gwCfgIoHandler.getModelAdapter().wrapAuthState(authState);
    }

}
