/*
 * Holds the constants used when reading and writing advertising data.
 */
package com.valmerel.io.btle.api.adv;

import com.valmerel.iclc.utils.lang.EByteOrder;

/**
 * Constants of the BT LE advertising data format.
 */
public final class BtleAdvConstants {

    /**
     * Multi-byte values in advertising data are little-endian.
     */
    public static final EByteOrder DEFAULT_BYTE_ORDER = EByteOrder.LITTLE_ENDIAN;

    /**
     * Private so the class is never instantiated; it only holds constants.
     */
    private BtleAdvConstants() { }
}
