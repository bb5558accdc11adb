/*
 * Process-wide entry point for the Android BLE driver: a lazily created singleton that holds the
 * application context and the factories shared by the driver's parts. The BLE manager is built on
 * demand: getBtManager returns the stored instance or calls init. init looks up the system
 * Bluetooth service and adapter, inspects adapter capabilities and picks a scanner implementation
 * by SDK level. It then builds the client connection factory and the server and wires everything
 * into one adapter and manager, stored in btManagerRef. The scan-handler and GATT settings
 * accessors go through that manager, creating it if needed, and rethrow runtime failures as
 * BtleDriverException; the remaining helpers report, from the device and target SDK, which
 * permissions and location state scanning and advertising need.
 */
package com.valmerel.io.btle.driver.android;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.time.DateTimeUtils;
import com.valmerel.iclc.utils.time.ITimeoutFactory;
import com.valmerel.iclc.utils.time.ITimestampProvider;
import com.valmerel.io.btle.api.IBtleAdapterCapabilities;
import com.valmerel.io.btle.api.IBtleManager;
import com.valmerel.io.btle.api.core.EBtPhy;
import com.valmerel.io.btle.api.exception.BtleDriverException;
import com.valmerel.io.btle.driver.android.internal.IAndroidBtleManager;
import com.valmerel.io.btle.driver.android.internal.client.impl.DefaultAndroidBtleClientConnectionFactory;
import com.valmerel.io.btle.driver.android.internal.impl.DefaultAndroidBtleAdapter;
import com.valmerel.io.btle.driver.android.internal.impl.DefaultAndroidBtleManager;
import com.valmerel.io.btle.driver.android.internal.scanner.IAndroidBtleScanner;
import com.valmerel.io.btle.driver.android.internal.scanner.impl.DefaultAndroidBtleScannerApi18;
import com.valmerel.io.btle.driver.android.internal.scanner.impl.DefaultAndroidBtleScannerApi21;
import com.valmerel.io.btle.driver.android.internal.scanner.impl.DefaultAndroidBtleScannerApi23;
import com.valmerel.io.btle.driver.android.internal.scanner.impl.DefaultAndroidBtleScannerApi24;
import com.valmerel.io.btle.driver.android.internal.scanner.impl.DefaultAndroidBtleScannerApi29;
import com.valmerel.io.btle.driver.android.internal.scanner.impl.DefaultAndroidBtleScannerApi31;
import com.valmerel.io.btle.driver.android.internal.scanner.impl.DefaultAndroidBtleScannerContext;
import com.valmerel.io.btle.driver.android.internal.server.IAndroidBtleSlipServer;
import com.valmerel.io.btle.driver.android.internal.server.impl.DefaultAndroidBtleSlipServer;
import com.valmerel.io.btle.driver.android.internal.server.impl.DefaultAndroidBtleSlipServerConnectionFactory;
import com.valmerel.io.btle.driver.android.internal.server.impl.DefaultAndroidBtleSlipServerContext;
import com.valmerel.io.btle.driver.android.internal.server.impl.DefaultAndroidBtleSlipServerGattIoHandlerFactory;
import com.valmerel.io.btle.driver.android.internal.server.impl.DefaultAndroidBtleSlipServerSessionFactory;
import com.valmerel.io.btle.driver.android.internal.server.impl.NoopAndroidBtleSlipServer;
import com.valmerel.io.btle.driver.core.adapter.DefaultBtleAdapterCapabilities;
import com.valmerel.io.btle.driver.core.adv.IBtleAdvDataFactory;
import com.valmerel.io.btle.driver.core.adv.codec.impl.DefaultBtleAdvDataCodecProvider;
import com.valmerel.io.btle.driver.core.adv.impl.DefaultBtleAdvDataFactory;

import java.util.concurrent.atomic.AtomicReference;

@SuppressWarnings("UnusedReturnValue")
public final class BtleDriverAndroid {
    /**
     * Volatile so that the unlocked null checks in getInstance and the other accessors see a fully
     * constructed driver published by another thread.
     */
    private static volatile BtleDriverAndroid instance;

    /**
     * Reports or returns the singleton without creating it; getInstanceOrNull stays null until
     * getInstance has run once.
     */
    public static boolean isInstanceInitialized() {
        return instance != null;
    }

    public static BtleDriverAndroid getInstanceOrNull() {
        return instance;
    }

    /**
     * Double-checked locking: only the first call builds the driver, from the application context
     * so that no shorter-lived context is retained; later calls ignore the passed context and
     * return the same instance.
     */
    public static BtleDriverAndroid getInstance(Context appContext) throws IllegalArgumentException  {
        ArgUtils.assertNotNull(appContext);

        if (instance == null) {
            synchronized (BtleDriverAndroid.class) {
                if (instance == null) {
                    instance = new BtleDriverAndroid(appContext.getApplicationContext());
                }
            }
        }

        return instance;
    }

    /**
     * The factory and providers made here are handed to the scanner, server and connection factory
     * in init, so they all share one instance of each.
     */
    private BtleDriverAndroid(Context appContext) throws IllegalArgumentException {
        ArgUtils.assertNotNull(appContext);

        this.appContext = appContext;
        this.advDataFactory = new DefaultBtleAdvDataFactory(new DefaultBtleAdvDataCodecProvider());
        this.timeoutFactory = DateTimeUtils.createDefaultTimeoutFactory();
        this.unixTsProvider = DateTimeUtils.createUnixTimestampProvider();
    }

    public Context getAppContext() { return appContext; }
    public IBtleAdvDataFactory getAdvDataFactory() { return advDataFactory; }
    public ITimeoutFactory getTimeoutFactory() { return timeoutFactory; }
    public ITimestampProvider getUnixTsProvider() { return unixTsProvider; }

    /**
     * Checks without triggering init.
     */
    public boolean isBtManagerInitialized() {
        return btManagerRef.get() != null;
    }

    /**
     * Lock-free fast path; init rechecks under a lock, and if it throws, the reference stays null
     * so the next call retries.
     */
    public IBtleManager getBtManager() throws BtleDriverException {
        // noinspection ConstantConditions
        IAndroidBtleManager manager = btManagerRef.get();
        return manager != null? manager : init();
    }

    /**
     * The cast holds because only init stores into btManagerRef; any runtime failure along the
     * call chain, including one from the scanner, is rethrown as BtleDriverException.
     */
    public Handler getScanEvtDispatchHandler() throws BtleDriverException {
        try {
            // noinspection ConstantConditions
            return ((IAndroidBtleManager) getBtManager()).getDefaultAdapter().getBtleScanner().getScanEvtDispatchHandler();
        } catch (RuntimeException exception) {
            throw new BtleDriverException("internal error", exception);
        }
    }

    /**
     * Like the getter, this builds the manager first if needed, so the handler is set on the
     * scanner of the stored manager.
     */
    public void setScanEvtDispatchHandler(Handler handler) throws IllegalArgumentException, BtleDriverException {
        ArgUtils.assertNotNull(handler);

        try {
            // noinspection ConstantConditions
            ((IAndroidBtleManager) getBtManager()).getDefaultAdapter().getBtleScanner().setScanEvtDispatchHandler(handler);
        } catch (RuntimeException exception) {
            throw new BtleDriverException("internal error", exception);
        }
    }

    /**
     * Reads settings from the manager's default adapter, creating the manager first if needed.
     */
    public BtleAndroidGattIoSettings getGattIoSettings() throws BtleDriverException {
        try {
            // noinspection ConstantConditions
            return ((IAndroidBtleManager) getBtManager()).getDefaultAdapter().getGattIoSettings();
        } catch (RuntimeException exception) {
            throw new BtleDriverException("internal error", exception);
        }
    }

    /**
     * The null check runs before the manager is fetched, so a null settings argument never
     * triggers init.
     */
    public void setGattIoSettings(BtleAndroidGattIoSettings settings) throws IllegalArgumentException, BtleDriverException {
        ArgUtils.assertNotNull(settings);

        try {
            // noinspection ConstantConditions
            ((IAndroidBtleManager) getBtManager()).getDefaultAdapter().setGattIoSettings(settings);
        } catch (RuntimeException exception) {
            throw new BtleDriverException("internal error", exception);
        }
    }

    /**
     * If BLUETOOTH_CONNECT permission is required for GATT server or client operations
     *
     * @return a boolean value
     */
    public boolean isBtConnectPermissionRequired() {
        // True only when the device runs API 31 (S) or later and the app also targets S or later;
        // an app targeting 30 on an S device gets false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
               getAppContext().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.S;
    }

    /**
     * If BLUETOOTH_SCAN permission is required for scanning for devices
     *
     * @return a boolean value
     */
    public boolean isBtScanPermissionRequiredForScan() {
        // Uses the same device and target SDK condition as the connect permission.
        return isBtConnectPermissionRequired();
    }

    /**
     * if BLUETOOTH_ADVERTISE permission is required for server advertise
     *
     * @return a boolean value
     */
    public boolean isBtAdvertisePermissionRequiredForServer() {
        return isBtConnectPermissionRequired();
    }

    /**
     * If location permission is required for BT scan
     *
     * @return a boolean value
     */
    public boolean isLocationPermissionRequiredForScan() {
        // On S and later, the API 31 scanner decides from the context; from M through R location
        // is always required, and below M never.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return DefaultAndroidBtleScannerApi31.isLocationPermissionRequired(getAppContext());
        } else {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        }
    }

    /**
     * if only ACCESS_FINE_LOCATION permission is allowed for BT scan
     *
     * @return a boolean value
     */
    public boolean isOnlyFineLocationPermissionAcceptableForScan() {
        // True only when both the device SDK and the target SDK are at least Q (29).
        return  Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                getAppContext().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q;
    }


    /**
     * If BT device location is required to get access to Scan results
     *
     * <p> Note that this works for SDK >= 23. If SDK < 23 - will always return false
     *
     * @return a boolean value
     */
    public boolean isLocationRequiredForScanResults() {
        // Chosen by SDK: below M false; S and later follows isLocationPermissionRequiredForScan; P
        // through R always true; M through O_MR1 asks the API 23 scanner helper.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return isLocationPermissionRequiredForScan();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return true;
        } else {
            return DefaultAndroidBtleScannerApi23.isLocationRequiredForScanResults(getAppContext(), true);
        }
    }

    /**
     * Get device location status
     *
     * @return boolean flag
     */
    public boolean isLocationEnabled() throws BtleDriverException {
        // LocationManager.isLocationEnabled exists from P; older devices read the secure
        // LOCATION_MODE setting, where a missing value defaults to OFF and so counts as disabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                LocationManager locManager = (LocationManager) getAppContext().getSystemService(Context.LOCATION_SERVICE);
                return locManager.isLocationEnabled();
            } catch (RuntimeException exception) {
                throw new BtleDriverException("FAILED to fetch location status from LocationManager", exception);
            }

        } else {
            try {
                int locationMode = Settings.Secure.getInt(getAppContext().getContentResolver(),
                        Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
                return locationMode != Settings.Secure.LOCATION_MODE_OFF;
            } catch (RuntimeException exception) {
                throw new BtleDriverException("FAILED to fetch location status from settings", exception);
            }
        }
    }

    /**
     * Create Android BTLE scanner
     *
     * @return interface instance
     * @throws BtleDriverException error
     */
    private IAndroidBtleScanner doCreateBtleScanner() throws BtleDriverException {
        // Branches run newest first and the first match wins; for example, SDK 26 is below Q but
        // at least N, so it gets the API 24 scanner. Below JELLY_BEAN_MR2 this throws, which
        // aborts init before anything is stored.
        DefaultAndroidBtleScannerContext scannerCtx = new DefaultAndroidBtleScannerContext(
                appContext, advDataFactory, unixTsProvider);
        IAndroidBtleScanner btleScanner;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            btleScanner = new DefaultAndroidBtleScannerApi31(scannerCtx);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            btleScanner = new DefaultAndroidBtleScannerApi29(scannerCtx);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            btleScanner = new DefaultAndroidBtleScannerApi24(scannerCtx);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            btleScanner = new DefaultAndroidBtleScannerApi23(scannerCtx);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            btleScanner = new DefaultAndroidBtleScannerApi21(scannerCtx);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            btleScanner = new DefaultAndroidBtleScannerApi18(scannerCtx);

        } else {
            throw new BtleDriverException("Unsupported SDK version: " + Build.VERSION.SDK_INT);
        }

        return btleScanner;
    }

    /**
     * Create Android slip server
     *
     * @param systemService Android BT system service interface
     * @return interface instance
     * @throws IllegalArgumentException invalid arguments passed
     */
    private IAndroidBtleSlipServer doCreateBtleSlipServer(BluetoothManager systemService) throws IllegalArgumentException, BtleDriverException {
        // Before LOLLIPOP a NoopAndroidBtleSlipServer is returned and none of the factories below
        // are built.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // unsupported
            return new NoopAndroidBtleSlipServer();
        }

        // Postponed handling is enabled exactly when the advertise permission is required, that
        // is, when the device and the target SDK are both S or later.
        boolean postponedHandling = this.isBtAdvertisePermissionRequiredForServer();

        DefaultAndroidBtleSlipServerContext slipSrvCtx = new DefaultAndroidBtleSlipServerContext(
                appContext, systemService, postponedHandling, unixTsProvider);
        // The factories nest in order: connections, then GATT I/O handlers that use them, then
        // sessions that use those, and the server takes the session factory.
        DefaultAndroidBtleSlipServerConnectionFactory slipSrvConnFactory = new DefaultAndroidBtleSlipServerConnectionFactory(timeoutFactory);
        DefaultAndroidBtleSlipServerGattIoHandlerFactory slipSrvGattIoFactory = new DefaultAndroidBtleSlipServerGattIoHandlerFactory(slipSrvConnFactory);
        DefaultAndroidBtleSlipServerSessionFactory slipSrvSessFactory = new DefaultAndroidBtleSlipServerSessionFactory(slipSrvGattIoFactory);
        IAndroidBtleSlipServer btleSlipServer = new DefaultAndroidBtleSlipServer(slipSrvCtx, slipSrvSessFactory);

        return btleSlipServer;
    }

    /**
     * Inspect Android BT adapter capabilities
     *
     * @param systemAdapter system BT adapter interface
     * @return capabilities instance
     * @throws IllegalArgumentException invalid arguments passed
     */
    private IBtleAdapterCapabilities doInspectAdapterCapabilities(BluetoothAdapter systemAdapter) throws IllegalArgumentException {
        // Starts from the builder's defaults; scan filtering is marked supported from LOLLIPOP,
        // and LE 2M PHY support is queried from the adapter only from O, the level that added that
        // query.
        ArgUtils.assertNotNull(systemAdapter);
        DefaultBtleAdapterCapabilities.Builder builder = new DefaultBtleAdapterCapabilities.Builder();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setScanFilteringSupported(true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setPhySupported(EBtPhy.LE_2M, systemAdapter.isLe2MPhySupported());
        }

        return builder.build();
    }

    // init bt manager
    protected final IBtleManager init() throws BtleDriverException {
        // Locks on btManagerRef itself and rechecks, so concurrent first callers build only one
        // manager.
        synchronized (btManagerRef) {
            // first: recheck
            // noinspection ConstantConditions
            IAndroidBtleManager btleManager = btManagerRef.get();
            if (btleManager != null) {
                return btleManager;
            }

            // init
            Context appContext = this.getAppContext();
            BluetoothManager btManager = (BluetoothManager) appContext.getSystemService(Context.BLUETOOTH_SERVICE);

            // A missing service or adapter throws before anything is stored, leaving the driver
            // uninitialized for a later retry.
            if (btManager == null) {
                throw new BtleDriverException("Android Bluetooth service not available");
            }

            BluetoothAdapter btAdapter = btManager.getAdapter();
            if (btAdapter == null) {
                throw new BtleDriverException("Android Bluetooth adapter not available");
            }

            IBtleAdapterCapabilities adapterCapabilities = this.doInspectAdapterCapabilities(btAdapter);
            IAndroidBtleScanner androidBtleScanner = this.doCreateBtleScanner();

            DefaultAndroidBtleClientConnectionFactory btleConnFactory = new DefaultAndroidBtleClientConnectionFactory(
                    appContext, unixTsProvider, timeoutFactory);
            IAndroidBtleSlipServer slipServer = this.doCreateBtleSlipServer(btManager);

            DefaultAndroidBtleAdapter btleAdapter = new DefaultAndroidBtleAdapter(
                    btAdapter, adapterCapabilities, androidBtleScanner, btleConnFactory, slipServer);
            DefaultAndroidBtleManager androidBtManager = new DefaultAndroidBtleManager(btleAdapter);
            // Stored only after the full wiring, so the lock-free read in getBtManager never
            // returns a partly built manager.
            btManagerRef.set(androidBtManager);

            return androidBtManager;
        }
    }

    /* items */
    protected final Context appContext;
    /**
     * These three are created once in the constructor and passed into the scanner context, client
     * connection factory and server parts that init builds.
     */
    protected final IBtleAdvDataFactory advDataFactory;
    protected final ITimeoutFactory timeoutFactory;
    protected final ITimestampProvider unixTsProvider;
    /**
     * Null until init succeeds; it then holds the single manager instance this driver hands out.
     */
    protected final AtomicReference<IAndroidBtleManager> btManagerRef = new AtomicReference<>(null);
}
