/*
 * Read-only view of a scanned lock: name, address, type and version, advertised LockState, signal
 * strength, and the always-open and initialization flags.
 */
package com.valmerel.v364sdk.services.scanservice.model;

import com.valmerel.v364sdk.services.mobilecredentialservice.model.user.LockState;

/**
 * A lock found by the scan.
 */
public interface ILockScanInfo {

    String getLockName();

    String getMacAddress();

    DeviceType getDeviceType();

    int getDeviceVersion();

    LockState getLockState();

    int getRssi();

    boolean isAlwaysOpenActive();

    boolean isInitialized();
}
