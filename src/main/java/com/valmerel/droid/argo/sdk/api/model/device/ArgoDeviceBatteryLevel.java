/*
 * Levels run from LEVEL_OK down to LEVEL_CRITICAL, with two extra states for a device with no
 * battery and for no reading.
 */
package com.valmerel.droid.argo.sdk.api.model.device;

/**
 * Device battery levels.
 */
public enum ArgoDeviceBatteryLevel {

    /** The device has no battery. */
    PERMANENT_POWERED_DEVICE,
    LEVEL_OK,
    LEVEL_LOW,
    LEVEL_VERY_LOW,
    LEVEL_CRITICAL,
    /** Level not available. */
    LEVEL_NA
}
