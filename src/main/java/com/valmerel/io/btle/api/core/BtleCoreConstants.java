/*
 * Defaults and limits used across the API: the PHY a connection starts on, the ATT MTU range
 * 23..517 that connection settings enforce, and the CCCD UUID, which expands to
 * 00002902-0000-1000-8000-00805f9b34fb.
 */
package com.valmerel.io.btle.api.core;

/**
 * Constants shared by the BTLE API.
 */
public final class BtleCoreConstants {

    /**
     * The PHY every connection starts with until the link reports an update.
     */
    public static final EBtPhy DEFAULT_PHY = EBtPhy.LE_1M;

    /**
     * Default ATT MTU of the Bluetooth spec; it applies until an exchange negotiates a larger one.
     */
    public static final int DEFAULT_ATT_MTU = 23;

    /**
     * Largest ATT MTU a connection may ask for.
     */
    public static final int MAX_ATT_MTU = 517;

    /**
     * Client Characteristic Configuration descriptor, through which a client turns notifications
     * on.
     */
    public static final BtUuid GATT_CCCD_UUID = BtUuid.fromUuid16Value(0x2902);

    /**
     * Private so this constants holder is never instantiated.
     */
    private BtleCoreConstants() { }
}
