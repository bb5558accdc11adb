/*
 * Start and stop acknowledgement for a scan; onFailure takes any Exception, not only
 * DeviceIOException.
 */
package it.evverel.modules.argosdk.commons.lockservice.callbacks;

/**
 * Outcome of starting or stopping a scan. Found devices do not come here but through
 * LockFoundCallback.
 */
public interface LockServiceScanCallback {

    void onSuccess();

    void onFailure(Exception exception);
}
