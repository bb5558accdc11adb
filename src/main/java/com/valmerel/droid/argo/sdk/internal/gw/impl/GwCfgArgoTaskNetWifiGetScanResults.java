/*
 * Task that reads the Wi-Fi scan results for one named network interface. Each raw result is
 * converted into the SDK model with the I/O handler's model adapter, and the results come back as
 * an array that keeps the command's order.
 */
package com.valmerel.droid.argo.sdk.internal.gw.impl;

import com.valmerel.droid.argo.sdk.api.gw.ArgoGatewayIoException;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwNetWifiScanResult;
import com.valmerel.droid.argo.sdk.internal.gw.IArgoGwCfgIoHandler;
import com.valmerel.droid.argo.sdk.internal.model.gw.IArgoGwCfgModelAdapter;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.gwcfg.client.cmd.exception.GwCfgClientCmdException;
import com.valmerel.io.gwcfg.client.exception.GwCfgClientNotConnectedException;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetWifiScanResult;

class GwCfgArgoTaskNetWifiGetScanResults extends AbstractArgoGwCfgIoTask<ArgoGwNetWifiScanResult[]> {

    /**
     * Name of the interface whose results are requested. It is passed unchanged to the command on
     * each call.
     */
    private final String netIntfName;

    GwCfgArgoTaskNetWifiGetScanResults(final IArgoGwCfgIoHandler gwCfgIoHandler, final String netIntfName)
            throws IllegalArgumentException {
        super(gwCfgIoHandler);
        // The name must be a non-empty string and is checked when the task is built, so bad input
        // fails before any command is issued.
        ArgUtils.assertStringNotEmpty(netIntfName);
        this.netIntfName = netIntfName;
    }

    @Override
    protected ArgoGwNetWifiScanResult[] doCall()
            throws ArgoGatewayIoException, InterruptedException, GwCfgClientNotConnectedException, GwCfgClientCmdException {
        // The result array is used without a null check. An empty array gives an empty result and
        // no adapter calls.
        final GwCfgNetWifiScanResult[] result = this.gwCfgIoHandler.getCmdHandler().getNetworkWifiScanResults(this.netIntfName);
        final int resultCount = result.length;
        final ArgoGwNetWifiScanResult[] returnValue = new ArgoGwNetWifiScanResult[resultCount];
        // The adapter is fetched once and reused for every element.
        final IArgoGwCfgModelAdapter modelAdapter = this.gwCfgIoHandler.getModelAdapter();
        // Entry i is wrapped into position i. Two scan results, for example, give a two-element
        // array in the same order.
        for(int i = 0; i < resultCount; i++) {
            returnValue[i] = modelAdapter.wrapNetWifiScanResult(result[i]);
        }
        return returnValue;
    }

}
