/*
 * Keeps a Bluetooth LE scan running until stopTask is called, restarting it on a fixed period.
 * call() loops in 100 ms ticks, and scanCount counts those ticks. Once the count reaches scanMax,
 * the scan is stopped, started again and the count reset, so the default mode restarts about every
 * 60 s and the low-power mode about every 20 min. Low-power mode starts a background scan filtered
 * on two service-data values under service UUID 0x180A; the default mode scans without filters.
 */
package com.valmerel.v364sdk.internal.services.scanservice.task;

import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.btle.api.IBtleAdapter;
import com.valmerel.io.btle.api.IBtleScanListener;
import com.valmerel.io.btle.api.core.BtUuid;
import com.valmerel.io.btle.api.core.BtleFilteredScanSettings;
import com.valmerel.io.btle.api.core.BtleScanFilter;
import com.valmerel.io.btle.api.exception.BtleAdapterException;

import java.util.concurrent.Callable;
import java.util.logging.Logger;

public class ScanTask implements Callable<Void> {
    private static final String TAG = "ScanTask";
    private final Logger logger = Logger.getLogger(TAG);
    private IBtleAdapter btleAdapter;
    private IBtleScanListener btleScanListener;
    private boolean lowPower;
    /**
     * Written by stopTask on another thread and read by the loop in call(); volatile makes the
     * change visible, so the loop ends at its next check.
     */
    private volatile boolean cancelled = false;
    private static final BtUuid F9K_180A_SVC_UUID = BtUuid.fromUuid16Value(0x180a);
    private static final UBytes[] F9K_180A_SVC_DATA_ARR = {
            UBytes.createFromHexString("F0 03 F0 45 01" ),
            UBytes.createFromHexString("00 01 00 01 00 01 00 00 00 01")
    };

    public ScanTask(IBtleAdapter btleAdapter, IBtleScanListener btleScanListener, boolean lowPower) {
        this.btleAdapter = btleAdapter;
        this.btleScanListener = btleScanListener;
        this.lowPower = lowPower;
    }

    public Void call() throws Exception {
        int scanMax = 600; // 1mn
        BtleFilteredScanSettings scanSettings = null;
        if (lowPower) {
            scanMax = 600 * 20;// 20mn
            BtleFilteredScanSettings.Builder btleFilteredScanSettingsBuilder = new BtleFilteredScanSettings.Builder().
                    setBackgroundScan(true);
            for (UBytes serviceData : F9K_180A_SVC_DATA_ARR) {
                BtleScanFilter btleScanFilter = new BtleScanFilter.Builder().setServiceData(F9K_180A_SVC_UUID, serviceData).build();
                btleFilteredScanSettingsBuilder.addScanFilter(btleScanFilter);
            }
            scanSettings = btleFilteredScanSettingsBuilder.build();
        }

        // Starting at scanMax forces a scan start on the very first pass instead of after a full
        // period.
        int scanCount = scanMax;
        do {
            if (scanCount >= scanMax) {
                // Any running scan is stopped before a new one starts; if the adapter cannot start
                // a scan, the count is still reset, so the next attempt comes one full period
                // later.
                btleAdapter.stopAsyncScan();
                if (btleAdapter.canStartAsyncScan()) {
                    if (lowPower){
                        logger.info("ScanTask startAsyncScan low power mode");
                        btleAdapter.startAsyncScan(btleScanListener, scanSettings);
                    }else{
                        logger.info("ScanTask startAsyncScan default mode");
                        btleAdapter.startAsyncScan(btleScanListener);
                    }
                }
                scanCount = 0;
            }
            Thread.sleep(100);
            scanCount ++;
        } while (!cancelled);
        return null;
    }

    public void stopTask() throws BtleAdapterException {
        cancelled = true;
        btleAdapter.stopAsyncScan();
    }
}
