/*
 * Scans for BLE devices through the legacy callback API of the platform adapter. A start registers
 * the single callback held by this scanner, and the platform then reports each advertisement to
 * it. The callback passes the device, RSSI and raw record to the base class, which builds and
 * dispatches the scan result. A stop unregisters the same callback instance. Filter settings given
 * to a start are never applied, and the only precondition is an enabled adapter.
 */
package com.valmerel.io.btle.driver.android.internal.scanner.impl;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.valmerel.io.btle.api.core.BtleFilteredScanSettings;
import com.valmerel.io.btle.api.exception.BtleAdapterException;
import com.valmerel.io.btle.driver.android.internal.IAndroidBtleAdapter;
import com.valmerel.io.btle.driver.android.internal.scanner.IAndroidBtleScanner;
import com.valmerel.io.btle.driver.android.internal.scanner.IAndroidBtleScannerContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * Default {@link IAndroidBtleScanner} impl for use with Android API 18+. The platform offers no
 * scan filters or scan modes here, so every scan reports all devices in the foreground mode; the
 * adapter capabilities tell callers that filtering is not supported.
 *
 */
@SuppressWarnings("deprecation")
public class DefaultAndroidBtleScannerApi18 extends AbstractAndroidBtleScanner implements IAndroidBtleScanner {

    /* - PUBLIC - */

    public static final int MIN_SDK_VERSION = 18;


    /* - PROTECTED - */

    protected final BluetoothAdapter.LeScanCallback androidLeScanCb;


    /* - PRIVATE - */

    private static final Logger LOGGER = LoggerFactory.getLogger(DefaultAndroidBtleScannerApi18.LOGGER_NAME);


    /* - PUBLIC - */

    public DefaultAndroidBtleScannerApi18(final IAndroidBtleScannerContext scannerCtx) throws IllegalArgumentException {
        super(scannerCtx);

        // The same callback instance identifies the scan to stop.
        this.androidLeScanCb = new LeScanCallbackHandler();
    }


    /* - PROTECTED - */

    @Override
    protected void doVerifyScanPreconditions(final IAndroidBtleAdapter adapter) throws BtleAdapterException {
        // Only the enabled state is checked here; this class makes no further permission or
        // capability check before a scan.
        doAssertAdapterEnabled(adapter);
    }

    @Override
    protected void doStartAsyncScan(final IAndroidBtleAdapter adapter, final BtleFilteredScanSettings filteredScanSettings) throws BtleAdapterException {
        // startLeScan reports refusal only through its boolean, so false becomes an exception;
        // otherwise the caller would wait on a scan that never reports. The filteredScanSettings
        // argument is not used.
        if (!adapter.getAndroidBtAdapter().startLeScan(this.androidLeScanCb)) {
            throw new BtleAdapterException("startLeScan(..) FAILED");
        }
    }

    @Override
    protected void doStopAsyncScan(final IAndroidBtleAdapter adapter) throws BtleAdapterException {
        // A failing stop is logged and swallowed, so stopping on an adapter that is already off
        // never fails the caller's stop path.
        try {
            adapter.getAndroidBtAdapter().stopLeScan(this.androidLeScanCb);
        } catch (RuntimeException e) {
            LOGGER.warn("FAILED to stop scan", e);
        }
    }


    /* - INTERNAL CLASSES - */

    private class LeScanCallbackHandler implements BluetoothAdapter.LeScanCallback {

        @Override
        public void onLeScan(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {
            // All three values go unchanged to the base class, which builds and dispatches the
            // result.
            doCreateAndDispatchScanResult(device, rssi, scanRecord);
        }
    }

}
