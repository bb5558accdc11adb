/*
 * Changes the location-permission rule for API 29 and up according to the app's target SDK. Apps
 * targeting below Q keep the API 23 rule, where either coarse or fine location is enough, while
 * all other apps must hold fine location.
 */
package com.valmerel.io.btle.driver.android.internal.scanner.impl;

import android.os.Build;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.btle.api.exception.BtleAdapterOpNotPermittedException;
import com.valmerel.io.btle.driver.android.internal.IAndroidBtleAdapter;
import com.valmerel.io.btle.driver.android.internal.scanner.IAndroidBtleScanner;
import com.valmerel.io.btle.driver.android.internal.scanner.IAndroidBtleScannerContext;
import com.valmerel.io.btle.driver.android.utils.BtleAndroidPermissionUtils;

public class DefaultAndroidBtleScannerApi29 extends DefaultAndroidBtleScannerApi24 implements IAndroidBtleScanner {

    /* - PUBLIC - */

    public static final int MIN_SDK_VERSION = 29;


    /* - PRIVATE - */

    private final boolean preQApp;


    /* - PUBLIC - */

    public DefaultAndroidBtleScannerApi29(final IAndroidBtleScannerContext scannerCtx) throws IllegalArgumentException {
        super(scannerCtx);

        // Computed once from targetSdkVersion at construction and never re-read.
        this.preQApp = (scannerCtx.getAndroidAppContext().getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.Q);
    }


    /* - PROTECTED - */

    @Override
    protected void doAssertLocationPermissionGranted(final IAndroidBtleAdapter adapter) throws BtleAdapterOpNotPermittedException {
        // Older-target apps use the inherited either-permission rule and skip the fine-only check
        // below.
        if (this.preQApp) {
            super.doAssertLocationPermissionGranted(adapter);

            return;
        }

        ArgUtils.assertNotNull(adapter);

        // For apps targeting Q or later, coarse location alone does not pass.
        if (!BtleAndroidPermissionUtils.isFineLocationPermissionGranted(this.scannerContext.getAndroidAppContext())) {
            throw new BtleAdapterOpNotPermittedException("ACCESS_FINE_LOCATION permission needed");
        }
    }

}
