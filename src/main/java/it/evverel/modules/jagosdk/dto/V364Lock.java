/*
 * Holds one lock scan result together with one mobile credential scan result, both scan-service
 * models from the SDK, so the pair can be passed around as a single value.
 */
package it.evverel.modules.jagosdk.dto;

import com.valmerel.v364sdk.services.scanservice.model.ILockScanInfo;
import com.valmerel.v364sdk.services.scanservice.model.IMobileCredentialScanInfo;

public class V364Lock {
    private ILockScanInfo lockScanInfo;
    private IMobileCredentialScanInfo mobileCredentialScanInfo;

    // Constructor
    public V364Lock(ILockScanInfo lockScanInfo, IMobileCredentialScanInfo mobileCredentialScanInfo) {
        // Both references are stored as given, with no null check or copy, so either getter can
        // return null.
        this.lockScanInfo = lockScanInfo;
        this.mobileCredentialScanInfo = mobileCredentialScanInfo;
    }

    // Getter for Lock Scan Info
    public ILockScanInfo getLockScanInfo() {
        return lockScanInfo;
    }

    // Getter for Mobile Credential Scan Info
    public IMobileCredentialScanInfo getMobileCredentialScanInfo() {
        return mobileCredentialScanInfo;
    }
}
