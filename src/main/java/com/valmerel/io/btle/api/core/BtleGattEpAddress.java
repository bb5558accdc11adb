/*
 * End point address of a GATT link. It tags a typed device address with the end point type
 * BTLE-GATT and shows itself with that prefix.
 */
package com.valmerel.io.btle.api.core;

import com.valmerel.iclc.io.conn.address.impl.AbstractEpAddress;

/**
 * End point address of a GATT link: the typed address of the device.
 */
public class BtleGattEpAddress extends AbstractEpAddress<BtTypedDeviceAddress> {
    public static final String EP_TYPE = "BTLE-GATT";

    public BtleGattEpAddress(final BtTypedDeviceAddress address) throws IllegalArgumentException {
        super(EP_TYPE, address);
    }

    @Override
    public String toDisplayableString() {
        return EP_TYPE + ":" + details;
    }
}
