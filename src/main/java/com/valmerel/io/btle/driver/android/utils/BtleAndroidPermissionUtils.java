/*
 * Static helpers that check and request Android runtime permissions for Bluetooth LE: the location
 * permissions and the Bluetooth scan, connect and advertise permissions. Plain checks go through
 * isPermissionGranted and requests through requestPermission or requestPermissions. These reject
 * null or empty arguments and throw IllegalStateException below API 23. The Bluetooth variants
 * first throw IllegalStateException below API 31, so callers must test the SDK level before using
 * them. Checks return a boolean at once, while requests only start the system prompt.
 */
package com.valmerel.io.btle.driver.android.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.valmerel.iclc.utils.lang.ArgUtils;

/**
 * BTLE Android permission helpers
 */
public final class BtleAndroidPermissionUtils {

    /**
     * Level at or above which checkSelfPermission and requestPermissions are called; below it
     * isPermissionGranted and every request method throw.
     */
    public static final int RUNTIME_PERMISSION_MGMT_MIN_SDK_VERSION =
            Build.VERSION_CODES.M; //23

    /**
     * The scan, connect and advertise permissions share this threshold, and each of their methods
     * throws below it rather than falling back to the location permissions.
     */
    public static final int BT_SCAN_PERMISSION_MIN_SDK_VERSION =
            Build.VERSION_CODES.S; //31

    public static final int BT_CONNECT_PERMISSION_MIN_SDK_VERSION =
            Build.VERSION_CODES.S; //31

    public static final int BT_ADVERTISE_PERMISSION_MIN_SDK_VERSION =
            Build.VERSION_CODES.S; //31


    /**
     * Goes through isPermissionGranted, so below API 23 it throws IllegalStateException instead of
     * returning a value.
     */
    public static boolean isCoarseLocationPermissionGranted(final Context androidContext)
        throws IllegalArgumentException, IllegalStateException {
        return isPermissionGranted(androidContext, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public static boolean isFineLocationPermissionGranted(final Context androidContext)
            throws IllegalArgumentException, IllegalStateException {
        return isPermissionGranted(androidContext, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Tells whether the app's manifest declares BLUETOOTH_SCAN with the neverForLocation flag,
     * read from the requested-permission flags in PackageInfo; it does not say whether the
     * permission is granted.
     */
    public static boolean isBtScanPermissionWithNeverForLocationFlag(final Context androidContext)
            throws IllegalArgumentException, IllegalStateException {
        // The version check runs before the null check, so on older devices even a null context
        // yields IllegalStateException.
        if (Build.VERSION.SDK_INT < BT_SCAN_PERMISSION_MIN_SDK_VERSION) {
            throw new IllegalStateException(
                    "BLUETOOTH_SCAN permission not supported in SDK <"+BT_SCAN_PERMISSION_MIN_SDK_VERSION
            );
        }

        ArgUtils.assertNotNull(androidContext);

        try {
            final PackageInfo packageInfo = androidContext.getPackageManager().getPackageInfo(
                    androidContext.getPackageName(), PackageManager.GET_PERMISSIONS
            );

            // requestedPermissions and requestedPermissionsFlags are parallel arrays, so index i
            // matches in both; the first BLUETOOTH_SCAN entry decides the result.
            for (int i=0; i<packageInfo.requestedPermissions.length; i++) {
                if (Manifest.permission.BLUETOOTH_SCAN.equals(packageInfo.requestedPermissions[i])) {
                    return ((packageInfo.requestedPermissionsFlags[i] & PackageInfo.REQUESTED_PERMISSION_NEVER_FOR_LOCATION) != 0);
                }
            }

            // Returns false when the manifest does not declare BLUETOOTH_SCAN at all.
            return false;
        }
        catch (final PackageManager.NameNotFoundException ex) {
            // A package lookup failure is reported as IllegalStateException, the same type the
            // version checks throw.
            throw new IllegalStateException("Unable to retrieve PackageInfo", ex);
        }
    }

    public static boolean isBtScanPermissionGranted(final Context androidContext)
            throws IllegalArgumentException, IllegalStateException {
        if (Build.VERSION.SDK_INT < BT_SCAN_PERMISSION_MIN_SDK_VERSION) {
            throw new IllegalStateException(
                    "BLUETOOTH_SCAN permission not supported in SDK <"+BT_SCAN_PERMISSION_MIN_SDK_VERSION
            );
        }

        return isPermissionGranted(androidContext, Manifest.permission.BLUETOOTH_SCAN);
    }

    public static boolean isBtConnectPermissionGranted(final Context androidContext)
            throws IllegalArgumentException, IllegalStateException {
        if (Build.VERSION.SDK_INT < BT_CONNECT_PERMISSION_MIN_SDK_VERSION) {
            throw new IllegalStateException(
                    "BLUETOOTH_CONNECT permission not supported in SDK <"+BT_CONNECT_PERMISSION_MIN_SDK_VERSION
            );
        }

        return isPermissionGranted(androidContext, Manifest.permission.BLUETOOTH_CONNECT);
    }

    public static boolean isBtAdvertisePermissionGranted(final Context androidContext)
            throws IllegalArgumentException, IllegalStateException {
        if (Build.VERSION.SDK_INT < BT_ADVERTISE_PERMISSION_MIN_SDK_VERSION) {
            throw new IllegalStateException(
                    "BLUETOOTH_ADVERTISE permission not supported in SDK <"+BT_ADVERTISE_PERMISSION_MIN_SDK_VERSION
            );
        }

        return isPermissionGranted(androidContext, Manifest.permission.BLUETOOTH_ADVERTISE);
    }

    /**
     * Checks if runtime permission is granted
     */
    public static boolean isPermissionGranted(
            final Context androidContext, final String permission
    ) throws IllegalArgumentException, IllegalStateException {

        ArgUtils.assertNotNull(androidContext);
        ArgUtils.assertStringNotEmpty(permission);

        if (Build.VERSION.SDK_INT < RUNTIME_PERMISSION_MGMT_MIN_SDK_VERSION) {
            throw new IllegalStateException("checkSelfPermission(..) not supported in SDK <"+RUNTIME_PERMISSION_MGMT_MIN_SDK_VERSION);
        }

        // Only PERMISSION_GRANTED gives true; any other result gives false.
        return (PackageManager.PERMISSION_GRANTED == androidContext.checkSelfPermission(permission));
    }

    public static void requestCoarseLocationPermission(
            final Activity androidActivity, final int requestCode
    ) throws IllegalArgumentException, IllegalStateException {
        requestPermission(androidActivity, Manifest.permission.ACCESS_COARSE_LOCATION, requestCode);
    }

    public static void requestFineLocationPermission(
            final Activity androidActivity, final int requestCode
    ) throws IllegalArgumentException, IllegalStateException {
        requestPermission(androidActivity, Manifest.permission.ACCESS_FINE_LOCATION, requestCode);
    }

    public static void requestBtScanPermission(
            final Activity androidActivity, final int requestCode
    ) throws IllegalArgumentException, IllegalStateException {
        if (Build.VERSION.SDK_INT < BT_SCAN_PERMISSION_MIN_SDK_VERSION) {
            throw new IllegalStateException(
                    "BLUETOOTH_SCAN permission not supported in SDK <"+BT_SCAN_PERMISSION_MIN_SDK_VERSION
            );
        }

        requestPermission(androidActivity, Manifest.permission.BLUETOOTH_SCAN, requestCode);
    }

    public static void requestBtConnectPermission(
            final Activity androidActivity, final int requestCode
    ) throws IllegalArgumentException, IllegalStateException {
        if (Build.VERSION.SDK_INT < BT_CONNECT_PERMISSION_MIN_SDK_VERSION) {
            throw new IllegalStateException(
                    "BLUETOOTH_CONNECT permission not supported in SDK <"+BT_CONNECT_PERMISSION_MIN_SDK_VERSION
            );
        }

        requestPermission(androidActivity, Manifest.permission.BLUETOOTH_CONNECT, requestCode);
    }

    public static void requestBtAdvertisePermission(
            final Activity androidActivity, final int requestCode
    ) throws IllegalArgumentException, IllegalStateException {
        if (Build.VERSION.SDK_INT < BT_ADVERTISE_PERMISSION_MIN_SDK_VERSION) {
            throw new IllegalStateException(
                    "BLUETOOTH_ADVERTISE permission not supported in SDK <"+BT_ADVERTISE_PERMISSION_MIN_SDK_VERSION
            );
        }

        requestPermission(androidActivity, Manifest.permission.BLUETOOTH_ADVERTISE, requestCode);
    }


    /**
     * Shared guard for both request methods; it runs after the argument checks, so bad arguments
     * surface as IllegalArgumentException first.
     */
    private static void doAssertPermissionMgmtSupported() throws IllegalStateException {
        if (Build.VERSION.SDK_INT < RUNTIME_PERMISSION_MGMT_MIN_SDK_VERSION) {
            throw new IllegalStateException("requestPermissions(..) not supported in SDK <"+RUNTIME_PERMISSION_MGMT_MIN_SDK_VERSION);
        }
    }
    /**
     * Requests a single runtime permission
     */
    public static void requestPermission(
            final Activity androidActivity,
            final String permission,
            final int requestCode
    ) throws IllegalArgumentException, IllegalStateException {
        ArgUtils.assertNotNull(androidActivity);
        ArgUtils.assertStringNotEmpty(permission);
        doAssertPermissionMgmtSupported();

        // Returns at once; the user's answer reaches the activity's onRequestPermissionsResult
        // with the same requestCode.
        androidActivity.requestPermissions(new String[] { permission }, requestCode);
    }

    public static void requestPermissions(
            final Activity androidActivity,
            final String[] permissions,
            final int requestCode
    ) throws IllegalArgumentException, IllegalStateException {
        ArgUtils.assertNotNull(androidActivity);
        // Every entry is checked before anything is requested, so a single empty string fails the
        // whole call without any prompt.
        ArgUtils.assertArrayNotEmptyAndNotNull(permissions);
        for (final String permission : permissions) {
            ArgUtils.assertStringNotEmpty(permission);
        }
        doAssertPermissionMgmtSupported();

        // All permissions go into one request under a single requestCode.
        androidActivity.requestPermissions(permissions, requestCode);
    }

    /**
     * Private constructor, because the class holds only static helpers and is never instantiated.
     */
    private BtleAndroidPermissionUtils() { }
}
