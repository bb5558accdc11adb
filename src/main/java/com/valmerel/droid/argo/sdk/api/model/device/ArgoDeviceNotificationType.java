package com.valmerel.droid.argo.sdk.api.model.device;

/**
 * Notifications sent by a connected device.
 */
public enum ArgoDeviceNotificationType {

    /** The configuration changed. */
    CFG_CHANGED,
    /** The user list changed. */
    WL_CHANGED,
    /** A PIN user was added on the device. */
    WL_ADD_PIN,
    /** An RFID user was added on the device. */
    WL_ADD_RFID,
    /** A fingerprint user was added on the device. */
    WL_ADD_FINGERPRINT,
    /** A PIN entered on the device is already registered. */
    WL_DUP_PIN,
    /** An RFID presented on the device is already registered. */
    WL_DUP_RFID,
    /** A fingerprint presented on the device is already registered. */
    WL_DUP_FINGERPRINT,
    /** Fingerprint enrollment started. */
    FINGERPRINT_ENROLL_START,
    /** Fingerprint enrollment progressed. */
    FINGERPRINT_ENROLL_STEP,
    /** Fingerprint enrollment ended. */
    FINGERPRINT_ENROLL_END
}
