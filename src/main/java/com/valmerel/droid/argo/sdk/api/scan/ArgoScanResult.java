/*
 * Describes one received ArgoDevice advertisement: receive time in milliseconds, RSSI, address,
 * name, type and system state, plus an extended state guarded by hasDeviceSystemStateExt.
 */
package com.valmerel.droid.argo.sdk.api.scan;

import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceAddress;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceSystemState;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceSystemStateExt;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceType;

/**
 * An ArgoDevice found by a scan.
 */
public interface ArgoScanResult {

    long getTimestampMs();

    /**
     * Returns a boxed Integer, so unboxing it into an int throws NullPointerException if it is
     * null.
     */
    Integer getRssi();

    ArgoDeviceAddress getDeviceAddress();

    String getDeviceName();

    ArgoDeviceType getDeviceType();

    ArgoDeviceSystemState getDeviceSystemState();

    boolean hasDeviceSystemStateExt();

    ArgoDeviceSystemStateExt getDeviceSystemStateExt();
}
