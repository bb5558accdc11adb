package com.valmerel.io.btle.api.core;

/**
 * BT LE physical layers.
 */
public enum EBtPhy {
    /**
     * 1 Mbit/s PHY, supported by every BT LE device.
     */
    LE_1M,

    /**
     * 2 Mbit/s PHY (BT 5.0+).
     */
    LE_2M,

    /**
     * Coded (long range) PHY (BT 5.0+).
     */
    LE_CODED
}
