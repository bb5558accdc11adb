/*
 * Base for the per-API-level scanners. It records which adapter and listener own the current scan
 * and turns platform callbacks into listener events. Start and stop run under the instance lock
 * and set or clear the adapter/listener pair around the subclass hooks. The callback paths read or
 * clear that pair under the same lock but post their events outside it. Every event goes through
 * doDispatchScanEvent onto the current handler, so listeners never run inside the call that caused
 * the event.
 */
package com.valmerel.io.btle.driver.android.internal.scanner.impl;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.btle.api.BtleDeviceScanResult;
import com.valmerel.io.btle.api.IBtleScanListener;
import com.valmerel.io.btle.api.adv.IBtleAdvData;
import com.valmerel.io.btle.api.core.BtDeviceAddress;
import com.valmerel.io.btle.api.core.BtTypedDeviceAddress;
import com.valmerel.io.btle.api.core.BtleFilteredScanSettings;
import com.valmerel.io.btle.api.core.EBtDeviceAddressType;
import com.valmerel.io.btle.api.exception.BtleAdapterException;
import com.valmerel.io.btle.api.exception.BtleAdapterNotPoweredException;
import com.valmerel.io.btle.driver.android.internal.IAndroidBtleAdapter;
import com.valmerel.io.btle.driver.android.internal.scanner.IAndroidBtleScanner;
import com.valmerel.io.btle.driver.android.internal.scanner.IAndroidBtleScannerContext;

import java.util.concurrent.atomic.AtomicReference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps the state of the one running scan and dispatches its events; subclasses start and stop the
 * platform scan and check its preconditions for their API level.
 */
public abstract class AbstractAndroidBtleScanner implements IAndroidBtleScanner {

    /* - PUBLIC - */

    /**
     * All scanners log under one name.
     */
    public static final String LOGGER_NAME = "com.valmerel.io.btle.driver.android.scanner";


    /* - PROTECTED - */

    protected final IAndroidBtleScannerContext scannerContext;


    /* - PRIVATE - */

    private static final Logger LOGGER = LoggerFactory.getLogger(LOGGER_NAME);

    /**
     * By default, scan events are posted to the main looper.
     */
    private final AtomicReference<Handler> scanEvtDispatchHandlerRef =
            new AtomicReference<>(new Handler(Looper.getMainLooper()));

    /* adapter and listener of the running scan, both null while not scanning */
    private IAndroidBtleAdapter scanAdapter = null;
    /**
     * isScanning checks the listener alone. This works because the two fields are always set and
     * cleared together under the lock.
     */
    private IBtleScanListener scanListener = null;


    /* - PUBLIC - */

    protected AbstractAndroidBtleScanner(final IAndroidBtleScannerContext scannerCtx) throws IllegalArgumentException {
        ArgUtils.assertNotNull(scannerCtx);

        this.scannerContext = scannerCtx;
    }

    @Override
    public synchronized boolean isScanning() {
        return this.scanListener != null;
    }

    @Override
    public synchronized boolean canStartAsyncScan(final IAndroidBtleAdapter adapter) throws IllegalArgumentException {
        ArgUtils.assertNotNull(adapter);

        try {
            // Any BtleAdapterException or runtime error from the subclass check becomes false plus
            // a debug log line. Only the null check above can throw.
            doVerifyScanPreconditions(adapter);
            return true;
        } catch (BtleAdapterException | RuntimeException e) {
            LOGGER.debug("scan preconditions not met: {}", e.getMessage());
            return false;
        }
    }

    @Override
    public synchronized void startAsyncScan(final IAndroidBtleAdapter adapter, final IBtleScanListener listener,
                                            final BtleFilteredScanSettings settings)
            throws IllegalArgumentException, IllegalStateException, BtleAdapterException {
        ArgUtils.assertNotNull(adapter);
        ArgUtils.assertNotNull(listener);

        // A second start while a scan runs is refused, even for another adapter or listener. The
        // running scan is left as it is.
        if (isScanning()) {
            throw new IllegalStateException("already scanning");
        }

        // Precondition errors propagate before any state changes or any event is posted, so a
        // failed check leaves the scanner idle and silent.
        doVerifyScanPreconditions(adapter);

        // The scan counts as running before the platform starts it, since the platform may
        // deliver results from within its start call; the started event is posted ahead of them.
        this.scanAdapter = adapter;
        this.scanListener = listener;
        doDispatchScanEvent(() -> listener.onBtScanStarted(adapter));

        try {
            doStartAsyncScan(adapter, settings);
        } catch (BtleAdapterException | RuntimeException e) {
            this.scanAdapter = null;
            this.scanListener = null;
            doDispatchScanEvent(() -> listener.onBtScanStopped(adapter));
            throw e;
        }
    }

    @Override
    public synchronized boolean stopAsyncScan(final IAndroidBtleAdapter adapter) throws IllegalArgumentException, BtleAdapterException {
        ArgUtils.assertNotNull(adapter);

        final IBtleScanListener listener = this.scanListener;
        if (listener == null) {
            return false;
        }

        // The fields are cleared before the platform stop, so results that arrive during or after
        // it are dropped by doCreateAndDispatchScanResult.
        this.scanAdapter = null;
        this.scanListener = null;

        try {
            doStopAsyncScan(adapter);
        } finally {
            // The scan counts as stopped even if the platform call failed, so the listener hears
            // of it either way.
            doDispatchScanEvent(() -> listener.onBtScanStopped(adapter));
        }

        // Reached only if the platform stop returned normally. If it threw, the exception
        // propagates after the stopped event has been posted.
        return true;
    }

    @Override
    public Handler getScanEvtDispatchHandler() {
        // Not synchronized, because the AtomicReference alone makes a handler swap visible across
        // threads.
        return this.scanEvtDispatchHandlerRef.get();
    }

    @Override
    public void setScanEvtDispatchHandler(final Handler handler) throws IllegalArgumentException {
        ArgUtils.assertNotNull(handler);

        this.scanEvtDispatchHandlerRef.set(handler);
    }


    /* - PROTECTED - */

    /**
     * @throws BtleAdapterException if a scan cannot start now
     */
    protected abstract void doVerifyScanPreconditions(IAndroidBtleAdapter adapter) throws BtleAdapterException;

    /**
     * Starts the platform scan, which reports through {@link #doCreateAndDispatchScanResult} and
     * {@link #doHandleScanFailure}.
     */
    protected abstract void doStartAsyncScan(IAndroidBtleAdapter adapter, BtleFilteredScanSettings filteredScanSettings) throws BtleAdapterException;

    protected abstract void doStopAsyncScan(IAndroidBtleAdapter adapter) throws BtleAdapterException;

    /**
     * Helper for subclass precondition checks. It throws BtleAdapterNotPoweredException when the
     * platform adapter is turned off.
     */
    protected void doAssertAdapterEnabled(final IAndroidBtleAdapter adapter) throws BtleAdapterNotPoweredException {
        ArgUtils.assertNotNull(adapter);

        if (!adapter.getAndroidBtAdapter().isEnabled()) {
            throw new BtleAdapterNotPoweredException("BT disabled");
        }
    }

    /**
     * Wraps one platform scan result and posts it to the listener of the running scan. Results
     * that come in while no scan runs, or from devices with an unreadable address, are dropped.
     *
     * @param rawAdvData advertising data as received, null when the platform gave none
     */
    protected void doCreateAndDispatchScanResult(final BluetoothDevice device, final int rssi, final byte[] rawAdvData) {
        final IAndroidBtleAdapter adapter;
        final IBtleScanListener listener;
        // The lock is held only while the pair is copied. Address parsing, advertising data
        // parsing and posting all run outside it.
        synchronized (this) {
            adapter = this.scanAdapter;
            listener = this.scanListener;
        }

        // A null listener means the scan ended, or never started, before this callback arrived.
        if (listener == null || device == null) {
            return;
        }

        final BtTypedDeviceAddress deviceAddress;
        try {
            // Android hands out identity addresses, so the type is recorded as PUBLIC, as the SLIP
            // server does for its clients.
            deviceAddress = new BtTypedDeviceAddress(EBtDeviceAddressType.PUBLIC,
                    BtDeviceAddress.fromString(device.getAddress()));
        } catch (RuntimeException e) {
            LOGGER.info("ignoring scan result with invalid address: {}", device.getAddress());
            return;
        }

        // Missing advertising data is parsed as an empty byte sequence, so the device is still
        // reported.
        final IBtleAdvData advData = this.scannerContext.getAdvDataFactory().createAdvData(
                (rawAdvData == null) ? UBytes.EMPTY : UBytes.create(rawAdvData));

        // The timestamp is taken here, when the result is wrapped.
        final BtleDeviceScanResult scanResult = new BtleDeviceScanResult(
                deviceAddress, rssi, advData, this.scannerContext.getUnixTsProvider().getMs());

        // The listener gets the adapter from the snapshot, so the event names the scan it came
        // from even if another scan has started by the time it runs.
        doDispatchScanEvent(() -> listener.onBtDeviceFound(adapter, scanResult));
    }

    /**
     * The platform has ended the scan: it stops counting as running and the listener hears that
     * it stopped.
     */
    protected void doHandleScanFailure(final BtleAdapterException failure) {
        // The failure is only logged. The listener learns that the scan stopped but never sees the
        // exception.
        LOGGER.warn("scan failed", failure);

        final IAndroidBtleAdapter adapter;
        final IBtleScanListener listener;
        // Reading and clearing the pair in one locked block means this callback and a concurrent
        // stopAsyncScan cannot both post a stopped event.
        synchronized (this) {
            adapter = this.scanAdapter;
            listener = this.scanListener;
            this.scanAdapter = null;
            this.scanListener = null;
        }

        // Nothing is posted when the scan had already stopped.
        if (listener != null) {
            doDispatchScanEvent(() -> listener.onBtScanStopped(adapter));
        }
    }

    /**
     * Posting failures are logged only, so they never reach the platform callbacks.
     */
    protected void doDispatchScanEvent(final Runnable eventTask) {
        try {
            // Handler.post returns false when its looper is quitting. In that case the task never
            // runs and the event is lost.
            if (!this.scanEvtDispatchHandlerRef.get().post(eventTask)) {
                LOGGER.warn("FAILED to dispatch scan event (post returned false)");
            }
        } catch (RuntimeException e) {
            LOGGER.warn("FAILED to dispatch scan event", e);
        }
    }
}
