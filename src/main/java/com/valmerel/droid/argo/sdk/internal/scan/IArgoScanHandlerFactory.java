/*
 * Adapts the caller's device scan listener or gateway scan listener into a BTLE scan listener.
 */
package com.valmerel.droid.argo.sdk.internal.scan;

import com.valmerel.droid.argo.sdk.api.scan.ArgoScanListener;
import com.valmerel.droid.argo.sdk.api.scan.gw.ArgoGwBtScanListener;
import com.valmerel.io.btle.api.IBtleScanListener;

/**
 * Creates the BTLE scan listeners that report ArgoDevices and gateways.
 */
public interface IArgoScanHandlerFactory {

    /**
     * Can reject the supplied listener with IllegalArgumentException; the gateway variant below
     * does the same.
     */
    IBtleScanListener createScanHandler(ArgoScanListener argoScanListener) throws IllegalArgumentException;

    IBtleScanListener createGatewayScanHandler(ArgoGwBtScanListener argoGwScanListener) throws IllegalArgumentException;
}
