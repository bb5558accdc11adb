/*
 * Task that fetches the gateway's network interface descriptions in one command call. Each raw
 * entry is converted into the SDK model with the I/O handler's model adapter, and the results come
 * back as an array in the order the command returned them.
 */
package com.valmerel.droid.argo.sdk.internal.gw.impl;

import com.valmerel.droid.argo.sdk.api.gw.ArgoGatewayIoException;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwNetInterfaceInfo;
import com.valmerel.droid.argo.sdk.internal.gw.IArgoGwCfgIoHandler;
import com.valmerel.droid.argo.sdk.internal.model.gw.IArgoGwCfgModelAdapter;
import com.valmerel.io.gwcfg.client.cmd.exception.GwCfgClientCmdException;
import com.valmerel.io.gwcfg.client.exception.GwCfgClientNotConnectedException;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetInterfaceInfo;

class GwCfgArgoTaskNetInterfaces extends AbstractArgoGwCfgIoTask<ArgoGwNetInterfaceInfo[]> {

    GwCfgArgoTaskNetInterfaces(final IArgoGwCfgIoHandler gwCfgIoHandler) throws IllegalArgumentException {
        super(gwCfgIoHandler);
    }

    @Override
    protected ArgoGwNetInterfaceInfo[] doCall()
            throws ArgoGatewayIoException, InterruptedException, GwCfgClientNotConnectedException, GwCfgClientCmdException {
        // The array is used without a null check. An empty array from the command yields an empty
        // result array and no adapter calls.
        final GwCfgNetInterfaceInfo[] interfaces = this.gwCfgIoHandler.getCmdHandler().getNetworkInterfaces();
        final int interfaceCount = interfaces.length;
        // The output is sized exactly to the input, so no slot is left null unless the adapter
        // itself returns null.
        final ArgoGwNetInterfaceInfo[] returnValue = new ArgoGwNetInterfaceInfo[interfaceCount];
        // The adapter is looked up once before the loop rather than once per element.
        final IArgoGwCfgModelAdapter modelAdapter = this.gwCfgIoHandler.getModelAdapter();
        // Index i maps one to one. With three interfaces, for example, the adapter runs three
        // times and fills positions 0, 1 and 2 in order.
        for(int i = 0; i < interfaceCount; i++) {
            returnValue[i] = modelAdapter.wrapNetInterfaceInfo(interfaces[i]);
        }
        return returnValue;
    }

}
