/*
 * Manages gateway connections. Callers connect by Bluetooth address and settings, or reconnect a
 * gateway object they already hold. Each operation has a blocking form and a Future-based form,
 * and getConnected reports the current gateway.
 */
package com.valmerel.droid.argo.sdk.internal.gw;

import com.valmerel.droid.argo.sdk.api.gw.ArgoGateway;
import com.valmerel.droid.argo.sdk.api.gw.ArgoGatewayConnectException;
import com.valmerel.droid.argo.sdk.api.gw.ArgoGwBtConnectionSettings;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwBtAddress;

import java.util.concurrent.Future;

/**
 * Connects to Argo gateways, one at a time.
 */
public interface IArgoGatewayMgr {

    ArgoGateway getConnected();

    /**
     * The blocking form can be interrupted and throws the connect exception directly.
     */
    ArgoGateway connect(ArgoGwBtAddress gwAddress, ArgoGwBtConnectionSettings connSettings) throws ArgoGatewayConnectException, IllegalArgumentException, InterruptedException;

    /**
     * The async form declares only IllegalArgumentException, so connect failures can only surface
     * through the returned Future.
     */
    Future<ArgoGateway> connectAsync(ArgoGwBtAddress gwAddress, ArgoGwBtConnectionSettings connSettings) throws IllegalArgumentException;

    ArgoGateway reconnect(ArgoGateway gw) throws ArgoGatewayConnectException, IllegalArgumentException, InterruptedException;

    Future<ArgoGateway> reconnectAsync(ArgoGateway gw) throws IllegalArgumentException;
}
