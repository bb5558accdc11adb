/*
 * Controls one Bluetooth scan: configure the RSSI filter and low-power mode, register the event
 * sink, then start a lock, key, combined or legacy scan, and stop it.
 */
package com.valmerel.v364sdk.services.scanservice;

import com.valmerel.v364sdk.services.exception.V364SdkException;
import com.valmerel.v364sdk.services.scanservice.model.IScanBTManagerEvent;

/**
 * Bluetooth scan for locks, keys and legacy devices; results go to the registered
 * IScanBTManagerEvent.
 */
public interface IScanManagerService {

    /**
     * Declares IllegalArgumentException for a filter value the implementation rejects.
     */
    void setRssiFilter(int rssiFilter) throws IllegalArgumentException;

    int getRssiFilter();

    boolean isBtleEnabled();

    void setLowPower(boolean enabled);

    boolean isLowPower();

    boolean canStartScan();

    void setScanBTManagerEvent(IScanBTManagerEvent scanBTManagerEvent);

    /**
     * onlyUserEnabled, like duplicates below, is a boxed Boolean, so null can be passed.
     */
    void startScanLock(Boolean onlyUserEnabled) throws V364SdkException;

    void startScanKey(Boolean duplicates) throws V364SdkException;

    void startScanAll(Boolean onlyUserEnabled) throws V364SdkException;

    void startLegacyScan() throws V364SdkException;

    void stopScan() throws V364SdkException;

    boolean isScanning();
}
