/*
 * Wraps one Android BluetoothAdapter and forwards each call to a collaborator. Scans go to the
 * scanner, client connections to the connection factory, and SLIP server calls to the server. Each
 * call passes this adapter along, so the collaborator can reach the platform adapter and the GATT
 * I/O settings. The only state this class changes is the GATT I/O settings reference; everything
 * else is fixed at construction.
 */
package com.valmerel.io.btle.driver.android.internal.impl;

import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.btle.api.IBtleAdapterCapabilities;
import com.valmerel.io.btle.api.IBtleScanListener;
import com.valmerel.io.btle.api.IBtleSlipClientConnection;
import com.valmerel.io.btle.api.IBtleSlipServerListener;
import com.valmerel.io.btle.api.core.BtleFilteredScanSettings;
import com.valmerel.io.btle.api.core.BtleSlipClientConnectionSettings;
import com.valmerel.io.btle.api.core.BtleSlipServerSettings;
import com.valmerel.io.btle.api.exception.BtleAdapterException;
import com.valmerel.io.btle.api.exception.BtleSlipServerStartFailedException;
import com.valmerel.io.btle.driver.android.BtleAndroidGattIoSettings;
import com.valmerel.io.btle.driver.android.internal.IAndroidBtleAdapter;
import com.valmerel.io.btle.driver.android.internal.client.impl.DefaultAndroidBtleClientConnectionFactory;
import com.valmerel.io.btle.driver.android.internal.scanner.IAndroidBtleScanner;
import com.valmerel.io.btle.driver.android.internal.server.IAndroidBtleSlipServer;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The system BT adapter, with the scanner, client connection factory and SLIP server chosen for the
 * running Android version.
 */
public class DefaultAndroidBtleAdapter implements IAndroidBtleAdapter {

    private final BluetoothAdapter androidBtAdapter;
    private final IBtleAdapterCapabilities capabilities;
    private final IAndroidBtleScanner btleScanner;
    private final DefaultAndroidBtleClientConnectionFactory clientConnFactory;
    private final IAndroidBtleSlipServer slipServer;

    /**
     * The AtomicReference makes a settings swap visible to other threads without locking. It
     * starts at DEFAULT and never becomes null, because the setter rejects null.
     */
    private final AtomicReference<BtleAndroidGattIoSettings> gattIoSettingsRef =
            new AtomicReference<>(BtleAndroidGattIoSettings.DEFAULT);

    /**
     * All five collaborators are required. A null one throws IllegalArgumentException before any
     * field is set.
     */
    public DefaultAndroidBtleAdapter(final BluetoothAdapter androidBtAdapter,
                                     final IBtleAdapterCapabilities capabilities,
                                     final IAndroidBtleScanner btleScanner,
                                     final DefaultAndroidBtleClientConnectionFactory clientConnFactory,
                                     final IAndroidBtleSlipServer slipServer) throws IllegalArgumentException {
        ArgUtils.assertNotNull(androidBtAdapter);
        ArgUtils.assertNotNull(capabilities);
        ArgUtils.assertNotNull(btleScanner);
        ArgUtils.assertNotNull(clientConnFactory);
        ArgUtils.assertNotNull(slipServer);

        this.androidBtAdapter = androidBtAdapter;
        this.capabilities = capabilities;
        this.btleScanner = btleScanner;
        this.clientConnFactory = clientConnFactory;
        this.slipServer = slipServer;
    }

    @Override
    public BluetoothAdapter getAndroidBtAdapter() {
        return this.androidBtAdapter;
    }

    @Override
    public IAndroidBtleScanner getBtleScanner() {
        return this.btleScanner;
    }

    @Override
    public BtleAndroidGattIoSettings getGattIoSettings() {
        return this.gattIoSettingsRef.get();
    }

    @Override
    public void setGattIoSettings(final BtleAndroidGattIoSettings settings) throws IllegalArgumentException {
        ArgUtils.assertNotNull(settings);
        this.gattIoSettingsRef.set(settings);
    }

    @Override
    public boolean isAvailable() {
        // Reports whether the device has BLE hardware at all, through the FEATURE_BLUETOOTH_LE
        // system feature, so unlike isEnabled it does not follow the user turning BT off. The app
        // context comes from the connection factory.
        return this.clientConnFactory.getAndroidAppContext().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    @Override
    public boolean isEnabled() {
        return this.androidBtAdapter.isEnabled();
    }

    @Override
    public IBtleAdapterCapabilities getCapabilities() {
        return this.capabilities;
    }

    @Override
    public boolean isScanning() {
        return this.btleScanner.isScanning();
    }

    @Override
    public boolean canStartAsyncScan() {
        // Passes this adapter, so the scanner checks its preconditions against this adapter's
        // state.
        return this.btleScanner.canStartAsyncScan(this);
    }

    @Override
    public void startAsyncScan(final IBtleScanListener listener) throws IllegalArgumentException, IllegalStateException, BtleAdapterException {
        // Null settings mean an unfiltered foreground scan, per the scanner contract.
        this.startAsyncScan(listener, null);
    }

    @Override
    public void startAsyncScan(final IBtleScanListener listener, final BtleFilteredScanSettings settings)
            throws IllegalArgumentException, IllegalStateException, BtleAdapterException {
        // The scanner holds one scan at a time, so this throws IllegalStateException while any
        // scan runs, whichever adapter started it.
        this.btleScanner.startAsyncScan(this, listener, settings);
    }

    @Override
    public boolean stopAsyncScan() throws BtleAdapterException {
        // Returns false when no scan was running, so a second stop just returns false.
        return this.btleScanner.stopAsyncScan(this);
    }

    @Override
    public IBtleSlipClientConnection createSlipClientConnection(final BtleSlipClientConnectionSettings settings)
            throws IllegalArgumentException, BtleAdapterException {
        // The factory also gets this adapter, which gives it access to the platform adapter and to
        // getGattIoSettings.
        return this.clientConnFactory.createSlipClientConnection(this, settings);
    }

    @Override
    public boolean isSlipServerSupported() {
        return this.slipServer.isSupported();
    }

    @Override
    public boolean isSlipServerRunning() {
        return this.slipServer.isRunning();
    }

    @Override
    public void startSlipServer(final BtleSlipServerSettings settings, final IBtleSlipServerListener listener)
            throws IllegalArgumentException, IllegalStateException, BtleSlipServerStartFailedException {
        // Start and stop both go to the one server instance, so isSlipServerRunning reports
        // whatever that server reports.
        this.slipServer.start(this, settings, listener);
    }

    @Override
    public void stopSlipServer() {
        this.slipServer.stop();
    }
}
