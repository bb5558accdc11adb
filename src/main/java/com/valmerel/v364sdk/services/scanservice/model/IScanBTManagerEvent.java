/*
 * Scan listener with start and stop notifications and one found callback per device kind: locks
 * with their credential, F9000 keys, and legacy devices.
 */
package com.valmerel.v364sdk.services.scanservice.model;

/**
 * Receives the events of a scan started by IScanManagerService.
 */
public interface IScanBTManagerEvent {

    void onScanStarted();

    void onScanStopped();

    /**
     * A lock was found. The credential is null when the keychain holds none for the lock.
     */
    void onLockFound(ILockScanInfo lock, IMobileCredentialScanInfo mobileCredential);

    void onF9000Found(IKeyScanInfo keyScanInfo);

    void onLegacyDeviceFound(ILegacyScanInfo legacyScanInfo);
}
