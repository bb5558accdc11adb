/*
 * User commands to a connected lock; each command returns an ILockResponse or throws
 * V364SdkException.
 */
package com.valmerel.v364sdk.services.mobilecredentialservice;

import com.valmerel.v364sdk.services.exception.V364SdkException;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.ILock;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.user.ILockResponse;

/**
 * User commands to a connected lock, authorized by the user's mobile credential.
 */
public interface IMobileUserCmdService {

    ILockResponse openLock(ILock lock) throws V364SdkException;

    /**
     * The on flag switches the mode on when true and off when false; emergencyLock takes the same
     * flag.
     */
    ILockResponse alwaysOpenLock(ILock lock, boolean on) throws V364SdkException;

    ILockResponse emergencyLock(ILock lock, boolean on) throws V364SdkException;

    ILockResponse resetOwnershipLock(ILock lock) throws V364SdkException;
}
