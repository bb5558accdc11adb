package com.valmerel.v364sdk.core.bluethooth;

/**
 * Kind of link a device is reached through.
 */
public enum BtleV364DeviceType {
    /**
     * CSL secure session over the SLIP connection.
     */
    SECURE,
    /**
     * Plain SLIP connection.
     */
    INSECURE
}
