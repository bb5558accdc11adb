package com.valmerel.droid.argo.sdk.api.scan;

/**
 * Receives the results of an ArgoDevice scan.
 *
 * <p>Callbacks are delivered on the main thread.
 *
 * @see com.valmerel.droid.argo.sdk.api.ArgoSdkMgr#startScan(ArgoScanListener)
 */
public interface ArgoScanListener {

    /**
     * The scan started.
     */
    void onScanStarted();

    /**
     * An ArgoDevice advertisement was received; a device is reported again on each
     * advertisement.
     *
     * @param scanResult the scan result.
     */
    void onDeviceFound(ArgoScanResult scanResult);

    /**
     * The scan stopped.
     */
    void onScanStopped();
}
