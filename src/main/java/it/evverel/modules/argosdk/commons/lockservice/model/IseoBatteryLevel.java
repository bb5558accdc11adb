/*
 * Constant names must stay equal to ArgoDeviceBatteryLevel's, because the jagosdk decoder converts
 * between the two by name.
 */
package it.evverel.modules.argosdk.commons.lockservice.model;

/**
 * Battery level class of a scanned lock. LEVEL_NA means the advertisement carries no battery
 * data.
 */
public enum IseoBatteryLevel {
    PERMANENT_POWERED_DEVICE,
    LEVEL_NA,
    LEVEL_CRITICAL,
    LEVEL_VERY_LOW,
    LEVEL_LOW,
    LEVEL_OK
}
