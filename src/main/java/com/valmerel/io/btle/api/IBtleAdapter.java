/*
 * Contract for a BT LE adapter. Callers check availability and enablement, run at most one
 * asynchronous scan at a time that reports to a listener, create SLIP client connections that
 * start unconnected, and start and stop a single SLIP server. Starting a scan or the server while
 * one is already running throws IllegalStateException, so isScanning and isSlipServerRunning tell
 * the caller when a start is allowed.
 */
package com.valmerel.io.btle.api;

import com.valmerel.io.btle.api.core.BtleFilteredScanSettings;
import com.valmerel.io.btle.api.core.BtleSlipClientConnectionSettings;
import com.valmerel.io.btle.api.core.BtleSlipServerSettings;
import com.valmerel.io.btle.api.exception.BtleAdapterException;
import com.valmerel.io.btle.api.exception.BtleSlipServerStartFailedException;

/**
 * A BT LE adapter: scans for devices, opens SLIP client connections to them and runs the SLIP
 * server. At most one scan runs at a time.
 */
public interface IBtleAdapter {

    /**
     * @return whether the device supports BT LE
     */
    boolean isAvailable();

    /**
     * @return whether the adapter is turned on
     */
    boolean isEnabled();

    /**
     * Returns the adapter's capabilities as an IBtleAdapterCapabilities.
     */
    IBtleAdapterCapabilities getCapabilities();

    /**
     * While this is true, startAsyncScan throws IllegalStateException. stopAsyncScan returns true
     * only if a scan was running.
     */
    boolean isScanning();

    /**
     * @return whether a scan started now would pass its preconditions (adapter on, permissions
     *         granted, not scanning too often)
     */
    boolean canStartAsyncScan();

    /**
     * Starts an unfiltered foreground scan.
     *
     * @throws IllegalStateException if a scan is already running
     * @throws BtleAdapterException if the scan cannot start
     */
    void startAsyncScan(IBtleScanListener listener) throws IllegalArgumentException, IllegalStateException, BtleAdapterException;

    /**
     * @param settings scan settings, null for an unfiltered foreground scan
     * @throws IllegalStateException if a scan is already running
     * @throws BtleAdapterException if the scan cannot start
     */
    void startAsyncScan(IBtleScanListener listener, BtleFilteredScanSettings settings) throws IllegalArgumentException, IllegalStateException, BtleAdapterException;

    /**
     * @return true if a scan was running and has been stopped
     */
    boolean stopAsyncScan() throws BtleAdapterException;

    /**
     * Creates a connection that is not connected yet.
     */
    IBtleSlipClientConnection createSlipClientConnection(BtleSlipClientConnectionSettings settings) throws IllegalArgumentException, BtleAdapterException;

    /**
     * Tells whether this adapter supports the SLIP server that startSlipServer runs.
     */
    boolean isSlipServerSupported();

    /**
     * While this is true, startSlipServer throws IllegalStateException.
     */
    boolean isSlipServerRunning();

    /**
     * Starts advertising and accepting client connections, which are reported to the listener.
     *
     * @throws IllegalStateException if the server is already running
     */
    void startSlipServer(BtleSlipServerSettings settings, IBtleSlipServerListener listener) throws IllegalArgumentException, IllegalStateException, BtleSlipServerStartFailedException;

    /**
     * Unlike stopAsyncScan, this returns nothing and declares no checked exception, so the caller
     * cannot tell from the call whether a server was running.
     */
    void stopSlipServer();
}
