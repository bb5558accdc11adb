package com.valmerel.droid.argo.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.valmerel.droid.argo.sdk.api.ArgoSdkConfig;
import com.valmerel.droid.argo.sdk.api.ArgoSdkInitException;
import com.valmerel.droid.argo.sdk.api.ArgoSdkMgr;
import com.valmerel.droid.argo.sdk.internal.DefaultArgoSdkMgrFactory;
import com.valmerel.iclc.utils.lang.ArgUtils;

/**
 * ArgoSDK entry point.
 *
 * <p>Provides singleton style access to ArgoSDK,
 * also contains some utilities to help with
 * SDK initialization on newer SDK platforms.
 */
public class ArgoSdk {
    /** Minimum android runtime permission requirement for external storage access. **/
    public static final int ANDROID_RUNTIME_PERMISSION_MIN_SDK = 23;

    /**
     * volatile is needed for the double-checked locking in getInstance: without it another thread
     * could see a non-null reference before the manager's construction is visible.
     */
    private static volatile ArgoSdkMgr INSTANCE;

    // -- SDK MGR ACCESS -------------------------------------------------------

    public static boolean isInstanceInitialized() {
        return INSTANCE != null;
    }

    /**
     * Provides sdk management instance if it was initialized before,
     * <code>null</code> otherwise.
     */
    public static ArgoSdkMgr getInstanceOrNull() {
        return INSTANCE;
    }

    /**
     * Provides singleton instance of the SDK manager,
     * creates it when needed with default parameters.
     *
     * @param appContext application context.
     * @return SDK manager instance.
     *
     * @throws IllegalArgumentException if arguments are invalid.
     * @throws ArgoSdkInitException If the SDK cannot be initialized.
     *
     * @deprecated use the <code>ArgoSdkConfig</code> based version of
     * this method instead.
     *
     * @see #getInstance(ArgoSdkConfig)
     */
    @Deprecated
    public static ArgoSdkMgr getInstance(Context appContext)
        throws IllegalArgumentException, ArgoSdkInitException {
        // The builder runs even when a manager already exists, so an invalid context still throws
        // here.
        final ArgoSdkConfig sdkCfg = new ArgoSdkConfig.Builder(appContext).build();
        return getInstance(sdkCfg);
    }

    /**
     * Provides singleton instance of the SDK manager,
     * creates it when needed with the provided parameters.
     *
     * @param sdkCfg ArgoSDK configuration.
     * @return SDK manager instance
     *
     * @throws IllegalArgumentException if arguments are invalid.
     * @throws ArgoSdkInitException If the SDK cannot be initialized.
     */
    public static ArgoSdkMgr getInstance(ArgoSdkConfig sdkCfg)
        throws IllegalArgumentException, ArgoSdkInitException {
        // This check comes before the instance test, so a null config is rejected even after
        // initialization.
        ArgUtils.assertNotNull(sdkCfg);

        // The unlocked check keeps the common path lock-free, and the second check under the lock
        // ensures only one manager is created. INSTANCE is never reset here, so once set, later
        // calls return the first manager and ignore their config.
        if (INSTANCE == null) {
            synchronized (ArgoSdk.class) {
                if (INSTANCE == null) {
                    // If create throws, INSTANCE stays null and the next call tries again.
                    INSTANCE = new DefaultArgoSdkMgrFactory().create(sdkCfg);
                }
            }
        }
        return INSTANCE;
    }

    // -- ANDROID RUNTIME PERMISSIONS -------------------------------------------------

    /**
     * Android M introduced runtime permissions. Use this method to determine
     * whether or not external storage permission check is required.
     *
     * @return <code>true</code> if code is running on android platform where
     * runtime permissions were introduced, <code>false</code> otherwise.
     *
     * @see Build.VERSION_CODES
     */
    public static boolean isExternalStoragePermissionCheckRequired() {
        // API 23 is the first level with runtime permissions; below it the manifest declaration
        // alone grants access.
        if (Build.VERSION.SDK_INT >= ANDROID_RUNTIME_PERMISSION_MIN_SDK) {
            return true;
        }
        return false;
    }

    /**
     * Checks whether or not external storage permission was granted.
     *
     * @param appContext application context.
     * @return <code>true</code> if permission was granted
     * or external storage check is not required,
     * <code>false</code> if permission was not granted.
     *
     * @throws IllegalArgumentException if arguments are invalid.
     *
     * @see #ANDROID_RUNTIME_PERMISSION_MIN_SDK
     */
    public static boolean isExternalStoragePermissionGranted(Context appContext)
        throws IllegalArgumentException {
        ArgUtils.assertNotNull(appContext);

        if (!isExternalStoragePermissionCheckRequired()) {
            return true; // permission not required
        } else {
            String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            // Context.checkSelfPermission exists only from API 23, which the check above
            // guarantees.
            int res = appContext.checkSelfPermission(permission);
            if (res != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Android M introduced runtime permissions, use this method
     * to request the external storage permission.
     *
     * @param callerActivity caller activity.
     * @param requestCode caller defined code that is returned
     *                                          to request result callback.
     * @return <code>true</code> if request was sent, <code>false</code> if
     * permission check is not required (for this platform).
     *
     * @throws IllegalArgumentException if arguments are invalid.
     *
     * @see #ANDROID_RUNTIME_PERMISSION_MIN_SDK
     */
    public static boolean requestExternalStoragePermission(
        Activity callerActivity, int requestCode)
        throws IllegalArgumentException {
        ArgUtils.assertNotNull(callerActivity);

        if (!isExternalStoragePermissionCheckRequired()) {
            return false; // permission not required
        }
        else {
            String[] permissions = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
            // The result arrives later in the activity's permission-result callback, tagged with
            // requestCode. true means only that the request was sent, not that it was granted.
            callerActivity.requestPermissions(permissions, requestCode);
        }
        return true;
    }
}
