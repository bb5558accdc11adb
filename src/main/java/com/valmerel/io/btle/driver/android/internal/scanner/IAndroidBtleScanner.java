/*
 * Contract for the object that owns the scan state. The adapter forwards its scan calls here and
 * passes itself, so the scanner knows which adapter a scan belongs to and can check that adapter's
 * state.
 */
package com.valmerel.io.btle.driver.android.internal.scanner;

import android.os.Handler;

import com.valmerel.io.btle.api.IBtleScanListener;
import com.valmerel.io.btle.api.core.BtleFilteredScanSettings;
import com.valmerel.io.btle.api.exception.BtleAdapterException;
import com.valmerel.io.btle.driver.android.internal.IAndroidBtleAdapter;

/**
 * Runs the asynchronous scans of an adapter, one at a time, on the Android API level it is made
 * for. Scan events are posted to the scan event dispatch handler.
 */
public interface IAndroidBtleScanner {

    boolean isScanning();

    /**
     * Checks the adapter's scan preconditions without starting a scan.
     */
    boolean canStartAsyncScan(IAndroidBtleAdapter adapter) throws IllegalArgumentException;

    /**
     * @param settings scan settings, null for an unfiltered foreground scan
     * @throws IllegalStateException if a scan is already running
     */
    void startAsyncScan(IAndroidBtleAdapter adapter, IBtleScanListener listener, BtleFilteredScanSettings settings)
            throws IllegalArgumentException, IllegalStateException, BtleAdapterException;

    /**
     * @return true if a scan was running and has been stopped
     */
    boolean stopAsyncScan(IAndroidBtleAdapter adapter) throws IllegalArgumentException, BtleAdapterException;

    Handler getScanEvtDispatchHandler();

    /**
     * Events posted after the swap go to the new handler; a null handler is rejected.
     */
    void setScanEvtDispatchHandler(Handler handler) throws IllegalArgumentException;
}
