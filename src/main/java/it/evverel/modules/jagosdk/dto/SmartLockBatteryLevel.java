/*
 * Battery states: two non-level cases, then levels rising from critical to OK.
 */
package it.evverel.modules.jagosdk.dto;

public enum SmartLockBatteryLevel {
    PERMANENT_POWERED_DEVICE,
    LEVEL_NA,
    LEVEL_CRITICAL,
    LEVEL_VERY_LOW,
    LEVEL_LOW,
    LEVEL_OK
}
