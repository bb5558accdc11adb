/*
 * Single-method listener that receives each found lock as the app-facing SmartLockIseo.
 */
package it.evverel.modules.jagosdk.callback;

import it.evverel.modules.jagosdk.dto.SmartLockIseo;

/**
 * Receives each lock a scan finds.
 */
public interface DeviceFoundCallback {

    void onSmartLockFound(SmartLockIseo smartLock);
}
