/*
 * Declares the factory that builds a configuration i/o handler for one gateway.
 */
package com.valmerel.droid.argo.sdk.internal.gw;

import com.valmerel.droid.argo.sdk.api.gw.ArgoGatewayConnectException;
import com.valmerel.droid.argo.sdk.api.gw.ArgoGwBtConnectionSettings;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwBtAddress;

import java.util.concurrent.ExecutorService;

/**
 * Creates gateway configuration i/o handlers.
 */
public interface IArgoGwCfgIoHandlerFactory {

    /**
     * The caller supplies the executor service for the gateway's i/o. Creation can fail with
     * ArgoGatewayConnectException as well as with IllegalArgumentException.
     */
    IArgoGwCfgIoHandler createGwCfgIoHandler(ArgoGwBtAddress _address, ArgoGwBtConnectionSettings _connSettings, ExecutorService _gwIoService) throws IllegalArgumentException, ArgoGatewayConnectException;
}
