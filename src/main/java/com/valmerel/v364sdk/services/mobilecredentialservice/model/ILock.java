/*
 * The lock handle that IMobileConnLockService.connect returns and that the command services take.
 */
package com.valmerel.v364sdk.services.mobilecredentialservice.model;

import com.valmerel.v364sdk.services.mobilecredentialservice.model.user.LockState;

/**
 * A lock reached over Bluetooth.
 */
public interface ILock {

    String getLockName();

    String getMacAddress();

    LockState getStatus();

    boolean isAlwaysOpenActive();

    boolean isConnected();
}
