/*
 * Tightens the API 21 scanner for API 23 and up. Scanning now also requires a location permission,
 * and scan settings additionally ask for every match, aggressive matching and the maximum number
 * of advertisements. The preconditions run in order: first the adapter must be enabled, then a
 * location permission must be held, so a disabled adapter is reported before a missing permission.
 * A static helper reads a boolean resource from the system Bluetooth package and falls back to a
 * value the caller supplies.
 */
package com.valmerel.io.btle.driver.android.internal.scanner.impl;

import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.btle.api.core.BtleFilteredScanSettings;
import com.valmerel.io.btle.api.exception.BtleAdapterException;
import com.valmerel.io.btle.api.exception.BtleAdapterOpNotPermittedException;
import com.valmerel.io.btle.driver.android.internal.IAndroidBtleAdapter;
import com.valmerel.io.btle.driver.android.internal.scanner.IAndroidBtleScanner;
import com.valmerel.io.btle.driver.android.internal.scanner.IAndroidBtleScannerContext;
import com.valmerel.io.btle.driver.android.utils.BtleAndroidPermissionUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * Default {@link IAndroidBtleScanner} impl for use with Android API 23+.
 *
 * 
 */
public class DefaultAndroidBtleScannerApi23 extends DefaultAndroidBtleScannerApi21 implements IAndroidBtleScanner {

    /* - PUBLIC - */

    public static final int MIN_SDK_VERSION = 23;


    /**
     * Check the 'strict_location_check' configuration flag setting i.e. default value of whether
     * location is required for the BT scanner to return scan results.
     *
     * @param androidAppContext Context/App Context
     * @param providedOrDefault Value to return if not possible to retrieve the neeeded config flag
     * @return Whether location is required for BT scan results
     */
    public static boolean isLocationRequiredForScanResults(final Context androidAppContext, final boolean providedOrDefault) throws IllegalArgumentException {
        ArgUtils.assertNotNull(androidAppContext);

        try {
            // Throws NameNotFoundException when the Bluetooth package is not installed; this is
            // caught below and leads to the fallback.
            final Resources res = androidAppContext.getPackageManager().getResourcesForApplication(BT_APP_PACKAGE_NAME);
            // The fully qualified "package:type/name" form lets defType and defPackage be null. A
            // return of 0 means no such resource exists.
            final int id = res.getIdentifier(BT_APP_RES_NAME_STRICT_LOCATION_CHECK_BOOL, null, null);

            if (id != 0) {
                return res.getBoolean(id);
            }
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            LOGGER.warn("FAILED to retrieve 'strict_location_check' flag value", e);
        }

        // Reached when the resource is missing or the lookup threw.
        return providedOrDefault;
    }


    /* - PROTECTED - */

    protected static final String BT_APP_PACKAGE_NAME = "com.android.bluetooth";
    /**
     * Combines the package name with the bool resource name.
     */
    protected static final String BT_APP_RES_NAME_STRICT_LOCATION_CHECK_BOOL = BT_APP_PACKAGE_NAME + ":bool/strict_location_check";


    /* - PRIVATE - */

    private static final Logger LOGGER = LoggerFactory.getLogger(DefaultAndroidBtleScannerApi23.LOGGER_NAME);


    /* - PUBLIC - */

    public DefaultAndroidBtleScannerApi23(final IAndroidBtleScannerContext scannerCtx) throws IllegalArgumentException {
        super(scannerCtx);
    }


    /* - PROTECTED - */

    @Override
    protected void doVerifyScanPreconditions(final IAndroidBtleAdapter adapter) throws BtleAdapterException {
        doAssertAdapterEnabled(adapter);
        doAssertLocationPermissionGranted(adapter);
    }

    protected void doAssertLocationPermissionGranted(final IAndroidBtleAdapter adapter) throws BtleAdapterOpNotPermittedException {
        // The adapter is only null-checked; the permission is read from the scanner context's app
        // context.
        ArgUtils.assertNotNull(adapter);

        // Either permission is enough, and coarse is tried first. For example, coarse denied and
        // fine granted passes, while both denied throws.
        if (BtleAndroidPermissionUtils.isCoarseLocationPermissionGranted(this.scannerContext.getAndroidAppContext())) {
            return;
        }

        if (!BtleAndroidPermissionUtils.isFineLocationPermissionGranted(this.scannerContext.getAndroidAppContext())) {
            throw new BtleAdapterOpNotPermittedException("ACCESS_COARSE_LOCATION" +
                                                                 " or ACCESS_FINE_LOCATION permission needed");
        }
    }

    @Override
    protected void doInitAndroidScanSettings(final ScanSettings.Builder androidSettings, final BtleFilteredScanSettings filteredScanSettings) {
        super.doInitAndroidScanSettings(androidSettings, filteredScanSettings);

        // These setters run after the super call, so the report delay and scan mode set by the API
        // 21 logic stay in place.
        androidSettings.setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
                       .setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE)
                       .setNumOfMatches(ScanSettings.MATCH_NUM_MAX_ADVERTISEMENT);
    }

}
