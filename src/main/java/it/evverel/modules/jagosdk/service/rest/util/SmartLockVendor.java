/*
 * ISEO is the only maker this enum can represent.
 */
package it.evverel.modules.jagosdk.service.rest.util;

/**
 * Maker of a lock.
 */
public enum SmartLockVendor {
    ISEO
}
