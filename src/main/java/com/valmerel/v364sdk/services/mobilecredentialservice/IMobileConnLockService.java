/*
 * Two ways to get the same ILock: from a scan result, or directly from a MAC address and lock name
 * without a scan.
 */
package com.valmerel.v364sdk.services.mobilecredentialservice;

import com.valmerel.v364sdk.services.exception.V364SdkException;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.ILock;
import com.valmerel.v364sdk.services.scanservice.model.ILockScanInfo;

/**
 * Bluetooth connection to a lock.
 */
public interface IMobileConnLockService {

    ILock connect(ILockScanInfo iLockScanInfo) throws V364SdkException;

    ILock connect(String macAddress, String lockName) throws V364SdkException;
}
