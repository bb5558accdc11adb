/*
 * Two connection kinds, as named in backend data.
 */
package it.evverel.modules.jagosdk.service.rest.util;

/**
 * How the backend reaches a lock: only through the app's Bluetooth, or also through a gateway.
 */
public enum SmartLockConnectionType {
    BLUETOOTH,
    GATEWAY
}
