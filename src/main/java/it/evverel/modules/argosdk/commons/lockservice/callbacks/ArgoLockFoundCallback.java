package it.evverel.modules.argosdk.commons.lockservice.callbacks;

import com.valmerel.droid.argo.sdk.api.scan.ArgoScanResult;

/**
 * Listener that gets the ArgoScanResult of each lock spotted while scanning.
 */
public interface ArgoLockFoundCallback {
    /* A smart lock has been spotted */
    void onSmartLockUpdate(ArgoScanResult argoScanInfo);
}
