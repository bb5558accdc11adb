/*
 * Replaces the precondition chain for API 31 and up when the app targets S or later. Such apps
 * need the adapter enabled, the Bluetooth scan and connect permissions, location only when it is
 * still required, and then the scan-frequency limit. Apps targeting below S keep the full
 * inherited API 29 chain. Both the target-SDK flag and the location requirement are computed once
 * in the constructor and stay fixed for the scanner's life.
 */
package com.valmerel.io.btle.driver.android.internal.scanner.impl;

import android.content.Context;
import android.os.Build;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.btle.api.exception.BtleAdapterException;
import com.valmerel.io.btle.api.exception.BtleAdapterOpNotPermittedException;
import com.valmerel.io.btle.driver.android.internal.IAndroidBtleAdapter;
import com.valmerel.io.btle.driver.android.internal.scanner.IAndroidBtleScanner;
import com.valmerel.io.btle.driver.android.internal.scanner.IAndroidBtleScannerContext;
import com.valmerel.io.btle.driver.android.utils.BtleAndroidPermissionUtils;

public class DefaultAndroidBtleScannerApi31 extends DefaultAndroidBtleScannerApi29 implements IAndroidBtleScanner {

    /* - PUBLIC - */

    public static final int MIN_SDK_VERSION = 31;

    /**
     * Location counts as required for every app targeting below 31. Otherwise it is required
     * unless BtleAndroidPermissionUtils.isBtScanPermissionWithNeverForLocationFlag reports true
     * for the context.
     */
    public static boolean isLocationPermissionRequired(final Context context) throws IllegalArgumentException, IllegalStateException {
        ArgUtils.assertNotNull(context);

        // MIN_SDK_VERSION here means this class's own constant, 31, which hides the inherited
        // ones.
        if (context.getApplicationInfo().targetSdkVersion < MIN_SDK_VERSION) {
            return true;
        }

        return !BtleAndroidPermissionUtils.isBtScanPermissionWithNeverForLocationFlag(context);
    }

    /* - PRIVATE - */

    private final boolean preSApp;

    private final boolean locationPermissionRequired;


    /* - PUBLIC - */

    public DefaultAndroidBtleScannerApi31(final IAndroidBtleScannerContext scannerCtx) throws IllegalArgumentException {
        super(scannerCtx);

        final Context androidAppContext = scannerCtx.getAndroidAppContext();

        this.preSApp = (androidAppContext.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.S);
        // Uses the same static rule that outside callers can query, so both agree for a given
        // context.
        this.locationPermissionRequired = isLocationPermissionRequired(androidAppContext);
    }


    /* - PROTECTED - */

    @Override
    protected void doVerifyScanPreconditions(final IAndroidBtleAdapter adapter) throws BtleAdapterException {
        // Older-target apps take the inherited path (adapter, location, frequency) and never reach
        // the Bluetooth permission checks below.
        if (this.preSApp) {
            super.doVerifyScanPreconditions(adapter);

            return;
        }

        // The inherited chain is bypassed here, so each inherited check needed, including the
        // frequency limit below, is called directly.
        doAssertAdapterEnabled(adapter);

        doAssertBtScanPermissionGranted(adapter);
        doAssertBtConnectPermissionGranted(adapter);

        if (this.locationPermissionRequired) {
            // For fine or coarse, this resolves to the API 29 override according to the app's
            // target SDK.
            doAssertLocationPermissionGranted(adapter);
        }

        doAssertNotScanningTooFrequently(adapter);
    }

    protected void doAssertBtScanPermissionGranted(final IAndroidBtleAdapter adapter) throws BtleAdapterOpNotPermittedException {
        // This is a no-op for apps targeting below S, whatever path calls it.
        if (this.preSApp) {
            return;
        }

        ArgUtils.assertNotNull(adapter);

        if (!BtleAndroidPermissionUtils.isBtScanPermissionGranted(this.scannerContext.getAndroidAppContext())) {
            throw new BtleAdapterOpNotPermittedException("BLUETOOTH_SCAN permission needed");
        }
    }

    protected void doAssertBtConnectPermissionGranted(final IAndroidBtleAdapter adapter) throws BtleAdapterOpNotPermittedException {
        // Same target-SDK gate as the scan-permission check.
        if (this.preSApp) {
            return;
        }

        ArgUtils.assertNotNull(adapter);

        if (!BtleAndroidPermissionUtils.isBtConnectPermissionGranted(this.scannerContext.getAndroidAppContext())) {
            throw new BtleAdapterOpNotPermittedException("BLUETOOTH_CONNECT permission needed");
        }
    }

}
