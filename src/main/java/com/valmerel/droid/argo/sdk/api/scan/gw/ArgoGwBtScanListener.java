package com.valmerel.droid.argo.sdk.api.scan.gw;

/**
 * Receives the results of an Argo gateway scan.
 *
 * <p>Callbacks are delivered on the main thread.
 *
 * @see com.valmerel.droid.argo.sdk.api.ArgoSdkMgr#startGatewayBtScan(ArgoGwBtScanListener)
 */
public interface ArgoGwBtScanListener {

    /**
     * The scan started.
     */
    void onScanStarted();

    /**
     * A gateway advertisement was received.
     *
     * @param scanResult the scan result.
     */
    void onDeviceFound(ArgoGwBtScanResult scanResult);

    /**
     * The scan stopped.
     */
    void onScanStopped();
}
