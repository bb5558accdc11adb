/*
 * Implements the SDK entry point as a front over injected collaborators: the BTLE adapter for scan
 * state, a factory that turns public scan listeners into BTLE scan listeners, a device manager for
 * user identity, time-zone data, firmware lists and device connections, and a gateway manager for
 * gateway connections. Permission checks and requests go through BtleAndroidPermissionUtils and
 * the BtleDriverAndroid singleton, and runtime failures there become false plus a logged warning.
 * Device scans and gateway scans both funnel into doStartScan, which stops any running scan first
 * and maps adapter exceptions to ArgoScanFailureCode values. Each connect overload fills in
 * DEFAULT settings or reduces a scan result to its address before delegating.
 */
package com.valmerel.droid.argo.sdk.internal;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.valmerel.droid.argo.sdk.api.ArgoSdkConfig;
import com.valmerel.droid.argo.sdk.api.ArgoSdkMgr;
import com.valmerel.droid.argo.sdk.api.device.ArgoDevice;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceConnectionSettings;
import com.valmerel.droid.argo.sdk.api.gw.ArgoGateway;
import com.valmerel.droid.argo.sdk.api.gw.ArgoGwBtConnectionSettings;
import com.valmerel.droid.argo.sdk.api.model.ArgoModelMgr;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceAddress;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceFirmwareInfo;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceGeneration;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceType;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGatewayModelMgr;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwBtAddress;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserId;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserPublicKey;
import com.valmerel.droid.argo.sdk.api.scan.ArgoScanException;
import com.valmerel.droid.argo.sdk.api.scan.ArgoScanFailureCode;
import com.valmerel.droid.argo.sdk.api.scan.ArgoScanListener;
import com.valmerel.droid.argo.sdk.api.scan.ArgoScanResult;
import com.valmerel.droid.argo.sdk.api.scan.gw.ArgoGwBtScanListener;
import com.valmerel.droid.argo.sdk.api.scan.gw.ArgoGwBtScanResult;
import com.valmerel.droid.argo.sdk.internal.device.IArgoDeviceMgr;
import com.valmerel.droid.argo.sdk.internal.gw.IArgoGatewayMgr;
import com.valmerel.droid.argo.sdk.internal.scan.IArgoScanHandlerFactory;
import com.valmerel.droid.argo.sdk.internal.tzdata.ArgoTzDataUtils;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.btle.api.IBtleAdapter;
import com.valmerel.io.btle.api.IBtleScanListener;
import com.valmerel.io.btle.api.exception.BtleAdapterException;
import com.valmerel.io.btle.api.exception.BtleAdapterExcessiveScanningException;
import com.valmerel.io.btle.api.exception.BtleAdapterNotPoweredException;
import com.valmerel.io.btle.api.exception.BtleAdapterOpNotPermittedException;
import com.valmerel.io.btle.driver.android.BtleDriverAndroid;
import com.valmerel.io.btle.driver.android.utils.BtleAndroidPermissionUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Future;

/**
 * All fields are final and set once in the constructor, and only startScan and doStartScan are
 * synchronized, so every other call runs without taking this object's lock.
 */
class DefaultArgoSdkMgr implements ArgoSdkMgr {

	/**
	 * Tag for the warnings logged whenever a permission, Bluetooth or scan call fails and is
	 * turned into a false result.
	 */
	private static final String LOG_TAG = "ArgoSdkMgr";

	private final ArgoSdkConfig sdkConfig;
	/**
	 * Holds the manager passed in as deviceModelMgr; getModelMgr returns it unchanged.
	 */
	private final ArgoModelMgr modelMgr;
	/**
	 * Shared by every scan method: isScanning, canStartScan, stopScan and doStartScan all read or
	 * change the scan state held by this one adapter.
	 */
	private final IBtleAdapter btleAdapter;
	private final IArgoScanHandlerFactory scanHandlerFactory;
	private final IArgoDeviceMgr deviceMgr;
	private final IArgoGatewayMgr gatewayMgr;
	private final ArgoGatewayModelMgr gatewayModelMgr;

	/**
	 * Each argument goes through ArgUtils.assertNotNull before any field is assigned. The
	 * parameter order differs from the field order, with scanHandlerFactory before deviceMgr and
	 * gatewayModelMgr before gatewayMgr, so callers must pass arguments in the order of this
	 * signature.
	 */
	DefaultArgoSdkMgr(ArgoSdkConfig sdkConfig, ArgoModelMgr deviceModelMgr, IBtleAdapter btleAdapter, IArgoScanHandlerFactory scanHandlerFactory, IArgoDeviceMgr deviceMgr, ArgoGatewayModelMgr gatewayModelMgr, IArgoGatewayMgr gatewayMgr) throws IllegalArgumentException {

		ArgUtils.assertNotNull(sdkConfig);
		ArgUtils.assertNotNull(deviceModelMgr);
		ArgUtils.assertNotNull(btleAdapter);
		ArgUtils.assertNotNull(deviceMgr);
		ArgUtils.assertNotNull(scanHandlerFactory);

		ArgUtils.assertNotNull(gatewayModelMgr);
		ArgUtils.assertNotNull(gatewayMgr);

		this.sdkConfig = sdkConfig;
		this.modelMgr = deviceModelMgr;
		this.btleAdapter = btleAdapter;
		this.deviceMgr = deviceMgr;
		this.scanHandlerFactory = scanHandlerFactory;

		this.gatewayModelMgr = gatewayModelMgr;
		this.gatewayMgr = gatewayMgr;
	}

	@Override
	public ArgoSdkConfig getSdkConfig() {
		return this.sdkConfig;
	}

	@Override
	public ArgoUserId getSelfUserId() {
		// The user identity comes from the device manager, not from the SDK config.
		return this.deviceMgr.getSelfUserId();
	}

	@Override
	public ArgoUserPublicKey getSelfUserPublicKey() {
		return this.deviceMgr.getSelfUserPublicKey();
	}

	@Override
	public ArgoModelMgr getModelMgr() {
		return this.modelMgr;
	}

	@Override
	public boolean isBluetoothEnabled() {
		return this.btleAdapter.isEnabled();
	}

	@Override
	public boolean isBtConnectPermissionRequired() {
		// The answer comes from the driver singleton, not from this instance's adapter, so it
		// reflects what the platform requires rather than any permission state.
		return BtleDriverAndroid.getInstanceOrNull().isBtConnectPermissionRequired();
	}

	@Override
	public boolean isBtConnectPermissionGranted() {
		try {
			// Uses the application context from the config. Any RuntimeException is logged and
			// reported as not granted, so callers get false instead of an exception.
			return BtleAndroidPermissionUtils.isBtConnectPermissionGranted(this.sdkConfig.getAppContext());
		}
		catch (RuntimeException e) {
			Log.w(LOG_TAG, "FAILED to check BLUETOOTH_CONNECT permission", e);
			return false;
		}
	}

	@Override
	public boolean requestBtConnectPermission(Activity activity, int requestCode) throws IllegalArgumentException {

		ArgUtils.assertNotNull(activity);

		try {
			// A true result only means the request call returned without throwing; it says nothing
			// about whether the user granted the permission.
			BtleAndroidPermissionUtils.requestBtConnectPermission(activity, requestCode);
			return true;
		}
		catch (RuntimeException e) {
			Log.w(LOG_TAG, "FAILED to request BLUETOOTH_CONNECT permission", e);
			return false;
		}
	}

	@Override
	public boolean isBtScanPermissionRequiredForScan() {
		return BtleDriverAndroid.getInstanceOrNull().isBtScanPermissionRequiredForScan();
	}

	@Override
	public boolean isBtScanPermissionGranted() {
		try {
			return BtleAndroidPermissionUtils.isBtScanPermissionGranted(this.sdkConfig.getAppContext());
		}
		catch (RuntimeException e) {
			Log.w(LOG_TAG, "FAILED to check BLUETOOTH_SCAN permission", e);
			return false;
		}
	}

	@Override
	public boolean requestBtScanPermission(Activity activity, int requestCode) throws IllegalArgumentException {

		ArgUtils.assertNotNull(activity);

		try {
			BtleAndroidPermissionUtils.requestBtScanPermission(activity, requestCode);
			return true;
		}
		catch (RuntimeException e) {
			Log.w(LOG_TAG, "FAILED to request BLUETOOTH_SCAN permission", e);
			return false;
		}

	}

	@Override
	public boolean isLocationPermissionRequiredForScan() {
		return BtleDriverAndroid.getInstanceOrNull().isLocationPermissionRequiredForScan();
	}

	@Override
	public boolean isOnlyFineLocationPermissionAcceptableForScan() {
		return BtleDriverAndroid.getInstanceOrNull().isOnlyFineLocationPermissionAcceptableForScan();
	}

	@Override
	public boolean isLocationRequiredForScanResults() {
		return BtleDriverAndroid.getInstanceOrNull().isLocationRequiredForScanResults();
	}

	@Override
	public boolean isLocationRuntimePermissionGranted() {
		try {

			Context appCtx = this.sdkConfig.getAppContext();

			// Either coarse or fine counts as granted. For example, with only coarse granted this
			// returns true, while isFineLocationRuntimePermissionGranted returns false.
			return (BtleAndroidPermissionUtils.isCoarseLocationPermissionGranted(appCtx) || BtleAndroidPermissionUtils.isFineLocationPermissionGranted(appCtx));
		}
		catch (RuntimeException e) {
			Log.w(LOG_TAG, "FAILED to check location permission", e);
			return false;
		}
	}

	@Override
	public boolean isFineLocationRuntimePermissionGranted() {
		try {
			return BtleAndroidPermissionUtils.isFineLocationPermissionGranted(this.sdkConfig.getAppContext());
		}
		catch (RuntimeException e) {
			Log.w(LOG_TAG, "FAILED to check location (fine) permission", e);
			return false;
		}
	}

	@Override
	public boolean requestLocationCoarse(Activity activity, int requestCode) throws IllegalArgumentException {

		ArgUtils.assertNotNull(activity);

		try {
			BtleAndroidPermissionUtils.requestCoarseLocationPermission(activity, requestCode);
			return true;
		}
		catch (RuntimeException e) {
			Log.w(LOG_TAG, "FAILED to request ACCESS_COARSE_LOCATION permission", e);
			return false;
		}
	}

	@Override
	public boolean requestLocationFine(Activity activity, int requestCode) throws IllegalArgumentException {

		ArgUtils.assertNotNull(activity);

		try {
			BtleAndroidPermissionUtils.requestFineLocationPermission(activity, requestCode);
			return true;
		}
		catch (RuntimeException e) {
			Log.w(LOG_TAG, "FAILED to request ACCESS_FINE_LOCATION permission", e);
			return false;
		}
	}

	@Override
	public boolean enableBluetoothViaSystemActivity(Activity activity, int requestCode) throws IllegalArgumentException {

		ArgUtils.assertNotNull(activity);

		try {
			// ACTION_REQUEST_ENABLE is Android's standard intent for asking the user to turn
			// Bluetooth on; the outcome is delivered to the activity's result callback with
			// requestCode.
			Intent enableBluetoothIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
			activity.startActivityForResult(enableBluetoothIntent, requestCode);

			// True means the system activity was launched, not that Bluetooth is now enabled.
			return true;
		}
		catch (RuntimeException e) {
			Log.w(LOG_TAG, "FAILED to start system activity to enable Bluetooth", e);
			return false;
		}
	}

	@Override
	public boolean canStartScan() {
		return this.btleAdapter.canStartAsyncScan();
	}

	@Override
	public boolean isScanning() {
		return this.btleAdapter.isScanning();
	}

	@Override
	public boolean stopScan() {

		try {
			// The adapter's own boolean is passed through. Both checked adapter exceptions and
			// runtime exceptions are logged and collapse to false.
			return this.btleAdapter.stopAsyncScan();
		}
		catch (BtleAdapterException | RuntimeException e) {
			Log.w(LOG_TAG, "FAILED to stop scan", e);

			return false;
		}
	}

	/**
	 * The factory wraps the listener into a BTLE scan handler. A RuntimeException thrown while
	 * creating or starting the handler, including an IllegalArgumentException from doStartScan, is
	 * rethrown as ArgoScanException with INTERNAL_ERROR.
	 */
	@Override
	public synchronized void startScan(ArgoScanListener scanListener) throws IllegalArgumentException, ArgoScanException {

		ArgUtils.assertNotNull(scanListener);

		try {
			doStartScan(this.scanHandlerFactory.createScanHandler(scanListener));
		}
		catch (RuntimeException e) {
			throw new ArgoScanException(ArgoScanFailureCode.INTERNAL_ERROR, e.getMessage(), e);
		}
	}

	/**
	 * Synchronized on this instance, so the stop-then-start pair below cannot interleave with
	 * another start. This holds even for startGatewayBtScan, which is not itself synchronized.
	 */
	protected synchronized void doStartScan(IBtleScanListener btleScanHandler) throws IllegalArgumentException, ArgoScanException {

		ArgUtils.assertNotNull(btleScanHandler);

		// a running scan is stopped before a new one is started
		if (isScanning()) {
			// The result of stopScan is ignored; a failed stop is only logged, and the new start
			// is still attempted.
			stopScan();
		}

		// Each specific adapter exception keeps its own failure code; anything else from the
		// adapter, checked or runtime, becomes INTERNAL_ERROR. For example, starting while the
		// radio is off raises BtleAdapterNotPoweredException, which is reported as BT_DISABLED.
		try {
			this.btleAdapter.startAsyncScan(btleScanHandler);
		}
		catch (BtleAdapterExcessiveScanningException e) {
			throw new ArgoScanException(ArgoScanFailureCode.EXCESSIVE_SCANNING, e.getMessage(), e);
		}
		catch (BtleAdapterOpNotPermittedException e) {
			throw new ArgoScanException(ArgoScanFailureCode.NOT_PERMITTED, e.getMessage(), e);
		}
		catch (BtleAdapterNotPoweredException e) {
			throw new ArgoScanException(ArgoScanFailureCode.BT_DISABLED, e.getMessage(), e);
		}
		catch (BtleAdapterException | RuntimeException e) {
			throw new ArgoScanException(ArgoScanFailureCode.INTERNAL_ERROR, e.getMessage(), e);
		}

	}

	@Override
	public String getDeviceTimeZone() {
		return ArgoTzDataUtils.getDeviceTimezoneID();
	}

	@Override
	public boolean isTimeZoneSupported(String timezoneID) throws IllegalArgumentException {

		// True only when the time-zone data provider holds raw config data for this ID.
		return this.deviceMgr.getTzDataProvider().hasTzConfigRawData(timezoneID);
	}

	@Override
	public List<String> getSupportedTimeZones() {
		return this.deviceMgr.getTzDataProvider().getAvailableTimezoneIDs();
	}

	@Override
	@Deprecated
	public List<ArgoDeviceFirmwareInfo> getSupportedFirmware(ArgoDeviceType deviceType) throws IllegalArgumentException {
		// The deprecated overload assumes GEN_1 devices.
		return getSupportedFirmware(deviceType, ArgoDeviceGeneration.GEN_1);
	}

	@Override
	public List<ArgoDeviceFirmwareInfo> getSupportedFirmware(ArgoDeviceType deviceType, ArgoDeviceGeneration deviceGeneration) throws IllegalArgumentException {

		// The provider returns an array of releases for the given device type and generation.
		final ArgoDeviceFirmwareInfo[] fwReleases = this.deviceMgr.getFwFileProvider().getAvailable(deviceType, deviceGeneration);

		// The list is a read-only view over that array; an empty array gives an empty list.
		return Collections.unmodifiableList(Arrays.asList(fwReleases));
	}

	@Override
	public Future<ArgoDevice> connectAsync(ArgoScanResult deviceScanResult) throws IllegalArgumentException {

		ArgUtils.assertNotNull(deviceScanResult);

		// Falls back to the default connection settings.
		return connectAsync(deviceScanResult, ArgoDeviceConnectionSettings.DEFAULT);
	}

	@Override
	public Future<ArgoDevice> connectAsync(ArgoScanResult deviceScanResult, ArgoDeviceConnectionSettings connSettings) throws IllegalArgumentException {

		ArgUtils.assertNotNull(deviceScanResult);
		ArgUtils.assertNotNull(connSettings);

		// Only the address is taken from the scan result, so every device connect ends in the
		// four-argument overload below.
		return connectAsync(deviceScanResult.getDeviceAddress(), connSettings);
	}

	@Override
	public Future<ArgoDevice> connectAsync(ArgoDeviceAddress address) throws IllegalArgumentException {
		return connectAsync(address, ArgoDeviceConnectionSettings.DEFAULT);
	}

	@Override
	public Future<ArgoDevice> connectAsync(ArgoDeviceAddress address, ArgoDeviceConnectionSettings connSettings) throws IllegalArgumentException {

		ArgUtils.assertNotNull(address);
		ArgUtils.assertNotNull(connSettings);

		// Returns the device manager's Future as is; the connection completes asynchronously
		// there.
		return this.deviceMgr.connectAsync(address, connSettings);
	}

	@Override
	public ArgoGatewayModelMgr getGatewayModelMgr() {
		return this.gatewayModelMgr;
	}

	@Override
	public void startGatewayBtScan(ArgoGwBtScanListener scanListener) throws IllegalArgumentException, ArgoScanException {

		ArgUtils.assertNotNull(scanListener);

		try {
			// Follows the same path as startScan but with a gateway handler. Because both go
			// through doStartScan on one adapter, starting a gateway scan stops a running device
			// scan, and the reverse.
			doStartScan(this.scanHandlerFactory.createGatewayScanHandler(scanListener));
		}
		catch (RuntimeException e) {
			throw new ArgoScanException(ArgoScanFailureCode.INTERNAL_ERROR, e.getMessage(), e);
		}
	}

	@Override
	public Future<ArgoGateway> connectGatewayAsync(ArgoGwBtScanResult gwBtScanResult) throws IllegalArgumentException {
		return connectGatewayAsync(gwBtScanResult, ArgoGwBtConnectionSettings.DEFAULT);
	}

	@Override
	public Future<ArgoGateway> connectGatewayAsync(ArgoGwBtScanResult gwBtScanResult, ArgoGwBtConnectionSettings connSettings) throws IllegalArgumentException {

		ArgUtils.assertNotNull(gwBtScanResult);
		// Only the Bluetooth address is taken from the gateway scan result.
		return connectGatewayAsync(gwBtScanResult.getGwBtAddress(), connSettings);
	}

	@Override
	public Future<ArgoGateway> connectGatewayAsync(ArgoGwBtAddress address) throws IllegalArgumentException {
		return connectGatewayAsync(address, ArgoGwBtConnectionSettings.DEFAULT);
	}

	@Override
	public Future<ArgoGateway> connectGatewayAsync(ArgoGwBtAddress address, ArgoGwBtConnectionSettings connSettings) throws IllegalArgumentException {
		// Every gateway connect overload ends here and hands off to the gateway manager.
		return this.gatewayMgr.connectAsync(address, connSettings);
	}

	/**
	 * The build timestamp, version code and version name are fixed literals, so they change only
	 * when this class is rebuilt.
	 */
	@Override
	public long getSdkBuildTimestamp() {
		return 1662728921562L;
	}

	@Override
	public int getSdkVersionCode() {
		return 300051;
	}

	@Override
	public String getSdkVersionName() {
		return "3.0.5";
	}

}
