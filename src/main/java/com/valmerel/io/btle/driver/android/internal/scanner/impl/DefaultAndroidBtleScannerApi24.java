/*
 * Adds a guard for API 24 and up against starting scans too often. The times of the last five
 * successful starts are kept oldest first, and a new start is refused while the oldest of them is
 * less than 30 seconds old. This check runs after the inherited preconditions. A start time is
 * recorded only after the platform start call returns without throwing, so failed starts are never
 * counted.
 */
package com.valmerel.io.btle.driver.android.internal.scanner.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.btle.api.core.BtleFilteredScanSettings;
import com.valmerel.io.btle.api.exception.BtleAdapterException;
import com.valmerel.io.btle.api.exception.BtleAdapterExcessiveScanningException;
import com.valmerel.io.btle.driver.android.internal.IAndroidBtleAdapter;
import com.valmerel.io.btle.driver.android.internal.scanner.IAndroidBtleScanner;
import com.valmerel.io.btle.driver.android.internal.scanner.IAndroidBtleScannerContext;

import java.util.ArrayList;
import java.util.List;

public class DefaultAndroidBtleScannerApi24 extends DefaultAndroidBtleScannerApi23 implements IAndroidBtleScanner {

    /* - PUBLIC - */

    public static final int MIN_SDK_VERSION = 24;

    /* - PRIVATE - */

    private static final int NUM_SCAN_TS_KEPT = 5;
    /**
     * The window in milliseconds, compared with the timestamp provider's getMs values.
     */
    private static final int EXCESSIVE_SCANNING_PERIOD_MS = 30000;


    /* - PUBLIC - */

    public DefaultAndroidBtleScannerApi24(final IAndroidBtleScannerContext scannerCtx) throws IllegalArgumentException {
        super(scannerCtx);

        // Holds at most NUM_SCAN_TS_KEPT start times; index 0 is always the oldest.
        this.lastScanTsList = new ArrayList<>(NUM_SCAN_TS_KEPT);
    }


    /* - PROTECTED - */

    @Override
    protected void doVerifyScanPreconditions(final IAndroidBtleAdapter adapter) throws BtleAdapterException {
        super.doVerifyScanPreconditions(adapter);
        doAssertNotScanningTooFrequently(adapter);
    }

    protected void doAssertNotScanningTooFrequently(final IAndroidBtleAdapter adapter) throws BtleAdapterExcessiveScanningException {
        ArgUtils.assertNotNull(adapter);

        // Until five starts have been recorded, every scan is allowed.
        if (this.lastScanTsList.size() < NUM_SCAN_TS_KEPT) {
            return;
        }

        final long currEpochMs = this.scannerContext.getUnixTsProvider().getMs();
        final Long prevEpochMs = this.lastScanTsList.get(0);

        // Example: the oldest start is at 1000 ms and now is 20000 ms. The gap of 19000 is under
        // 30000, so the start is refused and the exception carries 31000 as the next allowed
        // start.
        if (currEpochMs - prevEpochMs < EXCESSIVE_SCANNING_PERIOD_MS) {
            final long nextStartTs = prevEpochMs + EXCESSIVE_SCANNING_PERIOD_MS;

            throw new BtleAdapterExcessiveScanningException(nextStartTs, "app is scanning too frequently, next possible start ts: " + nextStartTs);
        }
    }

    @Override
    protected void doStartAsyncScan(final IAndroidBtleAdapter adapter, final BtleFilteredScanSettings filteredScanSettings) throws BtleAdapterException {
        // The platform start runs first; if it throws, no timestamp is added.
        super.doStartAsyncScan(adapter, filteredScanSettings);

        final long startTs = this.scannerContext.getUnixTsProvider().getMs();

        // When the list is full, the oldest entry is dropped so the newest five remain in order.
        if (this.lastScanTsList.size() >= NUM_SCAN_TS_KEPT) {
            this.lastScanTsList.remove(0);
        }

        this.lastScanTsList.add(startTs);
    }


    /* - PRIVATE - */

    private final List<Long> lastScanTsList;

}
