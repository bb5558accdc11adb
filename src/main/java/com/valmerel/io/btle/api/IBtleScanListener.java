/*
 * Callbacks for one asynchronous scan: a start event, an event for each device found, then a stop
 * event.
 */
package com.valmerel.io.btle.api;

/**
 * Receives the events of an asynchronous scan, on the adapter's scan event thread.
 */
public interface IBtleScanListener {

    void onBtScanStarted(IBtleAdapter btleAdapter);

    /**
     * Carries the adapter and the result for one found device.
     */
    void onBtDeviceFound(IBtleAdapter btleAdapter, BtleDeviceScanResult scanResult);

    /**
     * Sent when the scan is stopped, or when it ends because the system failed it.
     */
    void onBtScanStopped(IBtleAdapter btleAdapter);
}
