/*
 * Read-only description of one lock, or of one gate of a multi-gate lock, seen in a scan.
 * LockScanInfoCodec fills it from the advertisement payload and from the scan's name, address and
 * RSSI.
 */
package com.valmerel.v364sdk.internal.services.scanservice.model.impl;

import com.valmerel.v364sdk.services.mobilecredentialservice.model.user.LockState;
import com.valmerel.v364sdk.services.scanservice.model.DeviceType;
import com.valmerel.v364sdk.services.scanservice.model.ILockScanInfo;

public class LockScanInfo implements ILockScanInfo {

    private String lockName;
    private String macAddress;
    private DeviceType deviceType;
    /**
     * 0–255 when read from the advertisement; LockScanInfoCodec passes 10 when the payload carries
     * no version.
     */
    private int deviceVersion;
    /**
     * Null when the low nibble of the status byte is outside 0–4.
     */
    private LockState lockState;
    private boolean isAlwaysOpenActive;
    private boolean initialized;
    private int rssi;


    /**
     * alwaysOpenActive is a Boolean unboxed into a primitive field, so passing null throws
     * NullPointerException.
     */
    public LockScanInfo(String lockName, String macAddress, DeviceType deviceType, int deviceVersion, LockState lockState, Boolean alwaysOpenActive, boolean initialized, int rssi) {
        this.lockName = lockName;
        this.macAddress = macAddress;
        this.lockState = lockState;
        this.isAlwaysOpenActive = alwaysOpenActive;
        this.initialized = initialized;
        this.rssi = rssi;
        this.deviceType = deviceType;
        this.deviceVersion = deviceVersion;
    }

    @Override
    public String getLockName() {
        return lockName;
    }

    @Override
    public String getMacAddress() {
        return macAddress;
    }

    @Override
    public DeviceType getDeviceType() {
        return deviceType;
    }

    @Override
    public int getDeviceVersion() {
        return deviceVersion;
    }

    @Override
    public LockState getLockState() {
        return lockState;
    }

    @Override
    public int getRssi() {
        return rssi;
    }

    @Override
    public boolean isAlwaysOpenActive() {
        return isAlwaysOpenActive;
    }

    @Override
    public boolean isInitialized() {
        return initialized;
    }
}
