package com.valmerel.droid.argo.sdk.api;

import android.app.Activity;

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
import com.valmerel.droid.argo.sdk.api.scan.ArgoScanListener;
import com.valmerel.droid.argo.sdk.api.scan.ArgoScanResult;
import com.valmerel.droid.argo.sdk.api.scan.gw.ArgoGwBtScanListener;
import com.valmerel.droid.argo.sdk.api.scan.gw.ArgoGwBtScanResult;

import java.util.List;
import java.util.concurrent.Future;

/**
 * ArgoSDK manager: permissions, scanning, connections to ArgoDevices and gateways, and
 * access to the model factories.
 *
 * @see com.valmerel.droid.argo.sdk.ArgoSdk#getInstance(ArgoSdkConfig)
 */
public interface ArgoSdkMgr {

    /** Provides the configuration the SDK was initialized with. */
    ArgoSdkConfig getSdkConfig();

    /** Provides the Bluetooth user ID of this installation (its identity). */
    ArgoUserId getSelfUserId();

    /** Provides the public key of this installation (its identity). */
    ArgoUserPublicKey getSelfUserPublicKey();

    /** Provides the factories and builders of the device model. */
    ArgoModelMgr getModelMgr();

    /** Whether or not Bluetooth is enabled. */
    boolean isBluetoothEnabled();

    /** Whether or not this platform requires the BLUETOOTH_CONNECT runtime permission. */
    boolean isBtConnectPermissionRequired();

    /** Whether or not the BLUETOOTH_CONNECT permission was granted, <code>false</code> if the check fails. */
    boolean isBtConnectPermissionGranted();

    /** Requests the BLUETOOTH_CONNECT permission; <code>true</code> if the request was sent. */
    boolean requestBtConnectPermission(Activity activity, int requestCode) throws IllegalArgumentException;

    /** Whether or not this platform requires the BLUETOOTH_SCAN runtime permission to scan. */
    boolean isBtScanPermissionRequiredForScan();

    /** Whether or not the BLUETOOTH_SCAN permission was granted, <code>false</code> if the check fails. */
    boolean isBtScanPermissionGranted();

    /** Requests the BLUETOOTH_SCAN permission; <code>true</code> if the request was sent. */
    boolean requestBtScanPermission(Activity activity, int requestCode) throws IllegalArgumentException;

    /** Whether or not this platform requires a location permission to scan. */
    boolean isLocationPermissionRequiredForScan();

    /** Whether or not only the fine location permission allows scanning on this platform. */
    boolean isOnlyFineLocationPermissionAcceptableForScan();

    /** Whether or not location services must be on to receive scan results on this platform. */
    boolean isLocationRequiredForScanResults();

    /** Whether or not a (coarse or fine) location permission was granted. */
    boolean isLocationRuntimePermissionGranted();

    /** Whether or not the fine location permission was granted. */
    boolean isFineLocationRuntimePermissionGranted();

    /** Requests the coarse location permission; <code>true</code> if the request was sent. */
    boolean requestLocationCoarse(Activity activity, int requestCode) throws IllegalArgumentException;

    /** Requests the fine location permission; <code>true</code> if the request was sent. */
    boolean requestLocationFine(Activity activity, int requestCode) throws IllegalArgumentException;

    /** Asks the user to enable Bluetooth through the system activity; <code>true</code> if it was started. */
    boolean enableBluetoothViaSystemActivity(Activity activity, int requestCode) throws IllegalArgumentException;

    /** Whether or not a scan can be started now. */
    boolean canStartScan();

    /** Whether or not a scan is running. */
    boolean isScanning();

    /** Stops the running scan; <code>false</code> if stopping failed. */
    boolean stopScan();

    /** Starts a scan for ArgoDevices, stopping any running scan first. */
    void startScan(ArgoScanListener scanListener) throws IllegalArgumentException, ArgoScanException;

    /** Provides the time zone ID this (Android) device is set to. */
    String getDeviceTimeZone();

    /** Whether or not the time zone can be synchronized to ArgoDevices. */
    boolean isTimeZoneSupported(String timezoneID) throws IllegalArgumentException;

    /** Provides the IDs of the time zones that can be synchronized to ArgoDevices. */
    List<String> getSupportedTimeZones();

    /**
     * Provides the firmware available for an update of the given device type, first generation.
     *
     * @deprecated use {@link #getSupportedFirmware(ArgoDeviceType, ArgoDeviceGeneration)} instead.
     */
    @Deprecated
    List<ArgoDeviceFirmwareInfo> getSupportedFirmware(ArgoDeviceType deviceType) throws IllegalArgumentException;

    /** Provides the firmware available for an update of the given device type and generation. */
    List<ArgoDeviceFirmwareInfo> getSupportedFirmware(ArgoDeviceType deviceType, ArgoDeviceGeneration deviceGeneration) throws IllegalArgumentException;

    /** Connects to a scanned ArgoDevice with the default connection settings. */
    Future<ArgoDevice> connectAsync(ArgoScanResult deviceScanResult) throws IllegalArgumentException;

    /** Connects to a scanned ArgoDevice. */
    Future<ArgoDevice> connectAsync(ArgoScanResult deviceScanResult, ArgoDeviceConnectionSettings connSettings) throws IllegalArgumentException;

    /** Connects to the ArgoDevice with the given address with the default connection settings. */
    Future<ArgoDevice> connectAsync(ArgoDeviceAddress address) throws IllegalArgumentException;

    /** Connects to the ArgoDevice with the given address. */
    Future<ArgoDevice> connectAsync(ArgoDeviceAddress address, ArgoDeviceConnectionSettings connSettings) throws IllegalArgumentException;

    /** Provides the factories and builders of the gateway model. */
    ArgoGatewayModelMgr getGatewayModelMgr();

    /** Starts a scan for Argo gateways, stopping any running scan first. */
    void startGatewayBtScan(ArgoGwBtScanListener scanListener) throws IllegalArgumentException, ArgoScanException;

    /** Connects to a scanned gateway with the default connection settings. */
    Future<ArgoGateway> connectGatewayAsync(ArgoGwBtScanResult gwBtScanResult) throws IllegalArgumentException;

    /** Connects to a scanned gateway. */
    Future<ArgoGateway> connectGatewayAsync(ArgoGwBtScanResult gwBtScanResult, ArgoGwBtConnectionSettings connSettings) throws IllegalArgumentException;

    /** Connects to the gateway with the given address with the default connection settings. */
    Future<ArgoGateway> connectGatewayAsync(ArgoGwBtAddress address) throws IllegalArgumentException;

    /** Connects to the gateway with the given address. */
    Future<ArgoGateway> connectGatewayAsync(ArgoGwBtAddress address, ArgoGwBtConnectionSettings connSettings) throws IllegalArgumentException;

    /** Provides the SDK build timestamp (ms since the epoch). */
    long getSdkBuildTimestamp();

    /** Provides the SDK version code. */
    int getSdkVersionCode();

    /** Provides the SDK version name. */
    String getSdkVersionName();
}
