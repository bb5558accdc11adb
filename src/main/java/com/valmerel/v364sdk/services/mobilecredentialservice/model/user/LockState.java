/*
 * Lock operating states, one of which each scanned lock reports through
 * ILockScanInfo.getLockState.
 */
package com.valmerel.v364sdk.services.mobilecredentialservice.model.user;

/**
 * Operating state a lock advertises, from the low four bits of its application status.
 */
public enum LockState {
    IDLE,
    PRIVACY_ON,
    ALWAYS_OPEN_ON,
    EMERGENCY_ON,
    LOCKOUT_ON
}
