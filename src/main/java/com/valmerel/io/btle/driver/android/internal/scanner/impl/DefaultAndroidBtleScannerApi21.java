/*
 * Drives Android's BluetoothLeScanner for API 21 and up by overriding the precondition, start and
 * stop hooks of AbstractAndroidBtleScanner. Starting a scan turns the library's filtered settings
 * into ScanSettings, encodes each library scan filter into an Android ScanFilter, and registers
 * one callback. Stopping unregisters that same callback, so start and stop must both use the
 * single instance created in the constructor. Each result the callback receives, whether single or
 * batched, is reduced to device, RSSI and raw advertisement bytes and handed to the base class for
 * dispatch. Scan failures go to the base failure handler.
 */
package com.valmerel.io.btle.driver.android.internal.scanner.impl;

import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;

import com.valmerel.iclc.io.codec.ISimpleEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.btle.api.core.BtleFilteredScanSettings;
import com.valmerel.io.btle.api.core.BtleScanFilter;
import com.valmerel.io.btle.api.exception.BtleAdapterException;
import com.valmerel.io.btle.driver.android.internal.IAndroidBtleAdapter;
import com.valmerel.io.btle.driver.android.internal.core.AndroidBtleScanFilterEncoder;
import com.valmerel.io.btle.driver.android.internal.scanner.IAndroidBtleScanner;
import com.valmerel.io.btle.driver.android.internal.scanner.IAndroidBtleScannerContext;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * Default {@link IAndroidBtleScanner} impl for use with Android API 21+.
 *
 * 
 */
public class DefaultAndroidBtleScannerApi21 extends AbstractAndroidBtleScanner implements IAndroidBtleScanner {

    /* - PUBLIC - */

    public static final int MIN_SDK_VERSION = 21;



    /* - PROTECTED - */

    protected final ScanCallback androidScanCb;
    /**
     * Converts one BtleScanFilter into a platform ScanFilter. It is used once for each filter on
     * every scan start.
     */
    protected final ISimpleEncoder<BtleScanFilter, ScanFilter> scanFilterEncoder;


    /* - PRIVATE - */

    private static final Logger LOGGER = LoggerFactory.getLogger(DefaultAndroidBtleScannerApi21.LOGGER_NAME);


    /* - PUBLIC - */

    public DefaultAndroidBtleScannerApi21(final IAndroidBtleScannerContext scannerCtx) throws IllegalArgumentException {
        super(scannerCtx);

        // One callback instance is kept for the scanner's whole life, because stopScan must
        // receive the same object that startScan registered.
        this.androidScanCb = new ScanCallbackHandler();
        this.scanFilterEncoder = new AndroidBtleScanFilterEncoder();
    }


    /* - PROTECTED - */

    @Override
    protected void doVerifyScanPreconditions(final IAndroidBtleAdapter adapter) throws BtleAdapterException {
        doAssertAdapterEnabled(adapter);
    }

    @Override
    protected void doStartAsyncScan(final IAndroidBtleAdapter adapter, final BtleFilteredScanSettings filteredScanSettings) throws BtleAdapterException {
        final BluetoothLeScanner leScanner = adapter.getAndroidBtAdapter().getBluetoothLeScanner();
        // getBluetoothLeScanner can return null, for example while Bluetooth is off, so a start is
        // refused with an adapter exception instead of failing later.
        if (leScanner == null) {
            throw new BtleAdapterException("failed to retrieve LeScanner");
        }

        final ScanSettings.Builder builder = new ScanSettings.Builder();
        doInitAndroidScanSettings(builder, filteredScanSettings);


        // A null list tells the platform to scan without filtering. This happens when the settings
        // are null or carry no filters.
        final List<ScanFilter> androidFilterList = (filteredScanSettings == null || !filteredScanSettings.hasScanFilters()) ?
                null : doCreateAndroidScanFilters(filteredScanSettings.getScanFilters());

        leScanner.startScan(androidFilterList, builder.build(), this.androidScanCb);
    }

    protected List<ScanFilter> doCreateAndroidScanFilters(final List<BtleScanFilter> scanFilterList) {
        final List<ScanFilter> androidList = new ArrayList<>(scanFilterList.size());

        for (BtleScanFilter filter : scanFilterList) {
            try {
                androidList.add(this.scanFilterEncoder.encode(filter));
            } catch (RuntimeException|CodecException e) {
                // One filter that fails to encode aborts the whole conversion and no partial list
                // is returned. The error is rethrown as an unchecked IllegalArgumentException,
                // which is not among the BtleAdapterException types that doStartAsyncScan
                // declares.
                throw new IllegalArgumentException("invalid scan filters", e);
            }
        }

        return androidList;
    }

    protected void doInitAndroidScanSettings(final ScanSettings.Builder androidSettings, final BtleFilteredScanSettings filteredScanSettings) {
        // A report delay of 0 makes the platform deliver each result at once through onScanResult
        // instead of holding results for onBatchScanResults.
        androidSettings.setReportDelay(0);

        // Null settings count as a foreground scan and get low-latency mode.
        if (filteredScanSettings != null && filteredScanSettings.isBackgroundScan()) {
            androidSettings.setScanMode(ScanSettings.SCAN_MODE_LOW_POWER);
        } else {
            androidSettings.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
        }
    }

    @Override
    protected void doStopAsyncScan(final IAndroidBtleAdapter adapter) throws BtleAdapterException {
        final BluetoothLeScanner leScanner = adapter.getAndroidBtAdapter().getBluetoothLeScanner();
        if (leScanner == null) {
            // With no scanner available there is nothing to unregister, so stop returns quietly.
            return;
        }

        // Platform errors on stop are logged and swallowed, so stopping never fails because of
        // them.
        try {
            leScanner.stopScan(this.androidScanCb);
        } catch (RuntimeException e) {
            LOGGER.warn("FAILED to stop scan", e);
        }
    }



    /* - INTERNAL CLASSES - */

    private class ScanCallbackHandler extends ScanCallback {

        @Override
        public void onScanResult(final int callbackType, final ScanResult result) {
            if (result == null) {
                return;
            }

            final ScanRecord scanRecord = result.getScanRecord();

            // A result without a scan record is still dispatched, with a null payload.
            final byte[] rawAdvDataPayload =
                    (scanRecord == null) ? null : scanRecord.getBytes();

            // The base class receives only the device, RSSI and raw bytes; callbackType is not
            // passed on.
            doCreateAndDispatchScanResult(result.getDevice(), result.getRssi(), rawAdvDataPayload);

        }

        @Override
        public void onBatchScanResults(final List<ScanResult> resultList) {
            // Going to presume that it's OK to not implement batch scan i.e. to artificially
            // flatten batch into single scan results

            if (resultList == null || resultList.isEmpty()) {
                return;
            }

            for (ScanResult result : resultList) {
                // Each batch entry is sent through the single-result path as if it were an
                // all-matches callback, and null entries are dropped there.
                onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
            }
        }

        @Override
        public void onScanFailed(final int errorCode) {
            // The platform error code only goes into the exception message.
            doHandleScanFailure(new BtleAdapterException("Scan Failed - EC: " + errorCode));
        }

    }

}
