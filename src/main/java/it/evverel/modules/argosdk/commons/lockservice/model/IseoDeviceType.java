/*
 * Closed list of lock models a scan can report, with UNKNOWN as the catch-all.
 */
package it.evverel.modules.argosdk.commons.lockservice.model;

/**
 * Kind of a scanned lock. UNKNOWN covers the types without a counterpart here.
 */
public enum IseoDeviceType {
    ARIES,
    LIBRA,
    LOCKER,
    SMART_RELAY,
    STYLOS,
    STYLOS_DISPLAY,
    X1REVO,
    UNKNOWN
}
