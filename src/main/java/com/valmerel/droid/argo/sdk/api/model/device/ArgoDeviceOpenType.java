/*
 * Besides a plain open, passage mode and VIP mode can each be switched on, switched off or
 * toggled.
 */
package com.valmerel.droid.argo.sdk.api.model.device;

/**
 * Device open types.
 */
public enum ArgoDeviceOpenType {

    /** Plain open. */
    NORMAL,
    PASSAGE_MODE_ON,
    PASSAGE_MODE_OFF,
    PASSAGE_MODE_TOGGLE,
    VIP_MODE_ON,
    VIP_MODE_OFF,
    VIP_MODE_TOGGLE
}
