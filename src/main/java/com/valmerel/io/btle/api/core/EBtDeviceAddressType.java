package com.valmerel.io.btle.api.core;

/**
 * Type of a BT LE device address, as told apart by the link layer.
 */
public enum EBtDeviceAddressType {
    /**
     * IEEE assigned, fixed address of the device.
     */
    PUBLIC,

    /**
     * Random (static or private) address of the device.
     */
    RANDOM
}
