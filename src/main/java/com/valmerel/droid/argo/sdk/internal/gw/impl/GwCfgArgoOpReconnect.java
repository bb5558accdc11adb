/*
 * Makes the given gateway the connected one and returns it. If it already reports connected, it
 * comes back at once; otherwise any other gateway held in the shared reference is disconnected,
 * this one is connected, and the reference is updated to point at it.
 */
package com.valmerel.droid.argo.sdk.internal.gw.impl;

import com.valmerel.droid.argo.sdk.api.gw.ArgoGateway;
import com.valmerel.droid.argo.sdk.api.gw.ArgoGatewayConnectException;
import com.valmerel.iclc.utils.lang.ArgUtils;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

class GwCfgArgoOpReconnect implements Callable<ArgoGateway> {

    /**
     * Shared with other callers and holds whichever gateway was last connected through this
     * operation, or null while a switch is under way.
     */
    private final AtomicReference<GwCfgArgoGateway> connectedGatewayRef;
    private final GwCfgArgoGateway gateway;

    GwCfgArgoOpReconnect(final AtomicReference<GwCfgArgoGateway> connectedGatewayRef, final GwCfgArgoGateway gateway) {
        ArgUtils.assertNotNull(connectedGatewayRef);
        ArgUtils.assertNotNull(gateway);
        this.connectedGatewayRef = connectedGatewayRef;
        this.gateway = gateway;
    }

    @Override
    public ArgoGateway call() throws ArgoGatewayConnectException {
        if(this.gateway.isConnected()) {
            return this.gateway;
        }
        // The reference is cleared before anything else, so it reads null during the switch. If
        // connect then throws, it stays null, and the previous gateway has already been
        // disconnected.
        final GwCfgArgoGateway previousGateway = this.connectedGatewayRef.getAndSet(null);
        // The identity check avoids disconnecting when the reference already held this same
        // gateway, for example one that was recorded but has since dropped its connection.
        if(previousGateway != null && previousGateway != this.gateway) {
            previousGateway.getGwCfgIoHandler().disconnect();
        }
        this.gateway.getGwCfgIoHandler().connect();
        // The reference is set only after connect returns without throwing.
        this.connectedGatewayRef.set(this.gateway);
        return this.gateway;
    }

}
