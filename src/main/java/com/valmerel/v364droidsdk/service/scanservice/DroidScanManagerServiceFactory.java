/*
 * Creates the Android scan manager and offers helpers for the Bluetooth and location permissions a
 * scan depends on. createScanManager gets the Android BLE driver for the app context and
 * initialises the V364 device factory with the default adapter if none exists yet. It then wraps a
 * new key chain repository and that adapter in a DroidScanManagerService, turning driver and
 * device errors into a scan-error SDK exception. The requirement checks ask the driver directly.
 * The grant checks and request helpers call the permission utilities instead, logging a warning
 * and returning false when those throw a runtime exception.
 */
package com.valmerel.v364droidsdk.service.scanservice;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.btle.api.IBtleManager;
import com.valmerel.io.btle.api.exception.BtleDriverException;
import com.valmerel.io.btle.driver.android.BtleDriverAndroid;
import com.valmerel.io.btle.driver.android.utils.BtleAndroidPermissionUtils;
import com.valmerel.v364droidsdk.AndroidContext;
import com.valmerel.v364droidsdk.core.keychain.KeyChainRepository;
import com.valmerel.v364sdk.core.bluethooth.BtleV364DeviceException;
import com.valmerel.v364sdk.core.bluethooth.BtleV364DeviceFactory;
import com.valmerel.v364sdk.services.exception.V364SdkErrorCode;
import com.valmerel.v364sdk.services.exception.V364SdkException;
import com.valmerel.v364sdk.services.scanservice.IScanManagerFactory;
import com.valmerel.v364sdk.services.scanservice.IScanManagerService;

/**
 * Implementation of Scan Manager Service factory,
 * which allows to create various services under mobile platform.
 */
public class DroidScanManagerServiceFactory implements IScanManagerFactory {
    /**
     * Tag for the warnings the permission helpers log.
     */
    private static final String LOG_TAG = "DroidScanManagerService";


    /**
     * @return IScanManagerService instance
     * @throws V364SdkException in a case of required getting of BT driver is failed
     */
    @Override
    public IScanManagerService createScanManager() throws V364SdkException {
        try {
            final IBtleManager iBtleManager = BtleDriverAndroid.getInstance(AndroidContext.getContext()).getBtManager();

            // The device factory is global and is initialised only while getInstance returns null,
            // so later scan managers reuse the adapter it was first given.
            if (BtleV364DeviceFactory.getInstance() == null) {
                BtleV364DeviceFactory.initialize(iBtleManager.getDefaultAdapter());
            }

            // Each call builds a new KeyChainRepository, so scan managers from separate calls
            // don't share a repository object.
            final KeyChainRepository keyChain = new KeyChainRepository(AndroidContext.getContext());

            return new DroidScanManagerService(keyChain, iBtleManager.getDefaultAdapter());
        } catch (BtleDriverException | BtleV364DeviceException ex) {
            // Both exception types become MOBILE_SCAN_ERROR with only the original message; the
            // caught exception itself is not passed on.
            throw new V364SdkException(V364SdkErrorCode.MOBILE_SCAN_ERROR,
                    ex.getMessage());
        }
    }

    /**
     * Lets the requirement checks, which declare no checked exception, get the driver; a failed
     * lookup surfaces as IllegalStateException.
     */
    private static BtleDriverAndroid getDriver() {
        try {
            return BtleDriverAndroid.getInstance(AndroidContext.getContext());
        } catch (V364SdkException ex) {
            throw new IllegalStateException("FAILED to get BT driver", ex);
        }
    }

    // Support for extended UI: permissions, etc.
    public boolean isBtConnectPermissionRequired() {
        // Delegates to the driver; when the driver can't be obtained this throws
        // IllegalStateException and does not return false.
        return getDriver().isBtConnectPermissionRequired();
    }

    public boolean isBtConnectPermissionGranted() throws V364SdkException {
        // Starts as false, so a runtime failure in the check gives the same answer as a missing
        // permission; callers can't tell the two apart.
        boolean isGranted = false;
        try {
            isGranted = BtleAndroidPermissionUtils.isBtConnectPermissionGranted(AndroidContext.getContext());
        } catch (RuntimeException ex) {
            android.util.Log.w(LOG_TAG, "FAILED to check BLUETOOTH_CONNECT permission", ex);
        }

        return isGranted;
    }

    public boolean requestBtConnectPermission(final Activity activity, final int requestCode) {
        // A null activity fails in ArgUtils before any request is made. True only means the
        // request call returned without a runtime exception; the user's answer arrives later
        // through the activity's permission callback with requestCode.
        ArgUtils.assertNotNull(activity);
        boolean isRequested = false;
        try {
            BtleAndroidPermissionUtils.requestBtConnectPermission(activity, requestCode);
            isRequested = true;
        } catch (RuntimeException ex) {
            android.util.Log.w(LOG_TAG, "FAILED to request BLUETOOTH_CONNECT permission", ex);
        }

        return isRequested;
    }

    public boolean isBtScanPermissionRequiredForScan() {
        return getDriver().isBtScanPermissionRequiredForScan();
    }

    public boolean isBtScanPermissionGranted() throws V364SdkException {
        boolean isGranted = false;
        try {
            isGranted = BtleAndroidPermissionUtils.isBtScanPermissionGranted(AndroidContext.getContext());
        } catch (RuntimeException ex) {
            android.util.Log.w(LOG_TAG, "FAILED to check BLUETOOTH_SCAN permission", ex);
        }

        return isGranted;
    }

    public boolean requestBtScanPermission(final Activity activity, final int requestCode)
            throws IllegalArgumentException {
        // Same contract as requestBtConnectPermission, for the scan permission: null activity is
        // rejected, and a runtime failure is logged and gives false.
        ArgUtils.assertNotNull(activity);
        boolean isRequested = false;
        try {
            BtleAndroidPermissionUtils.requestBtScanPermission(activity, requestCode);
            isRequested = true;
        } catch (RuntimeException ex) {
            android.util.Log.w(LOG_TAG, "FAILED to request BLUETOOTH_SCAN permission", ex);
        }

        return isRequested;
    }

    /**
     * Like the other requirement checks, this asks the driver and throws IllegalStateException if
     * the driver can't be obtained.
     */
    public boolean isLocationPermissionRequiredForScan() {
        return getDriver().isLocationPermissionRequiredForScan();
    }

    public boolean isOnlyFineLocationPermissionAcceptableForScan() {
        return getDriver().isOnlyFineLocationPermissionAcceptableForScan();
    }

    public boolean isLocationRequiredForScanResults() {
        return getDriver().isLocationRequiredForScanResults();
    }

    public boolean isLocationRuntimePermissionGranted() throws V364SdkException {
        boolean isGranted = false;
        try {
            final Context context = AndroidContext.getContext();
            // Either a coarse or a fine grant counts. Because || short-circuits, the fine check
            // runs only when coarse is not granted.
            isGranted = BtleAndroidPermissionUtils.isCoarseLocationPermissionGranted(context)
                    || BtleAndroidPermissionUtils.isFineLocationPermissionGranted(context);
        } catch (RuntimeException ex) {
            android.util.Log.w(LOG_TAG, "FAILED to check location permission", ex);
        }

        return isGranted;
    }

    /**
     * Stricter than isLocationRuntimePermissionGranted: a grant of coarse location alone returns
     * false here.
     */
    public boolean isFineLocationRuntimePermissionGranted() throws V364SdkException {
        boolean isGranted = false;
        try {
            isGranted = BtleAndroidPermissionUtils.isFineLocationPermissionGranted(AndroidContext.getContext());
        } catch (RuntimeException ex) {
            android.util.Log.w(LOG_TAG, "FAILED to check location (fine) permission", ex);
        }

        return isGranted;
    }

    public boolean requestLocationCoarse(final Activity activity, final int requestCode)
            throws IllegalArgumentException {
        ArgUtils.assertNotNull(activity);
        boolean isRequested = false;
        try {
            // True means the coarse request was issued, not granted; the result comes back through
            // the activity with requestCode.
            BtleAndroidPermissionUtils.requestCoarseLocationPermission(activity, requestCode);
            isRequested = true;
        } catch (RuntimeException ex) {
            android.util.Log.w(LOG_TAG, "FAILED to request ACCESS_COARSE_LOCATION permission", ex);
        }

        return isRequested;
    }

    public boolean requestLocationFine(final Activity activity, final int requestCode)
            throws IllegalArgumentException {
        ArgUtils.assertNotNull(activity);
        boolean isRequested = false;
        try {
            // Same as requestLocationCoarse, but for fine location.
            BtleAndroidPermissionUtils.requestFineLocationPermission(activity, requestCode);
            isRequested = true;
        } catch (RuntimeException ex) {
            android.util.Log.w(LOG_TAG, "FAILED to request ACCESS_FINE_LOCATION permission", ex);
        }

        return isRequested;
    }

    public boolean enableBluetoothViaSystemActivity(final Activity activity, final int requestCode)
            throws IllegalArgumentException {
        ArgUtils.assertNotNull(activity);
        boolean isEnabled = false;
        try {
            // The standard system intent that asks the user to turn Bluetooth on.
            final Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            activity.startActivityForResult(enableBtIntent, requestCode);
            // Set once the system dialog is launched, before the user answers. Whether Bluetooth
            // was actually turned on reaches the activity's onActivityResult with requestCode.
            isEnabled = true;
        } catch (RuntimeException ex) {
            android.util.Log.w(LOG_TAG, "FAILED to start system activity to enable Bluetooth", ex);
        }

        return isEnabled;
    }
}
