/*
 * Immutable pairing of a device address with its address type. Both parts are required, and
 * toString writes the type in parentheses after the address.
 */
package com.valmerel.io.btle.api.core;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

/**
 * BT device address together with its address type.
 */
public class BtTypedDeviceAddress extends AbstractSimplePojo {

    /* type */
    private final EBtDeviceAddressType type;

    /* address */
    private final BtDeviceAddress address;

    /**
     * A null type or a null address raises IllegalArgumentException. This ensures getType and
     * getAddress never return null.
     */
    public BtTypedDeviceAddress(final EBtDeviceAddressType type, final BtDeviceAddress address) throws IllegalArgumentException {
        ArgUtils.assertNotNull(type);
        ArgUtils.assertNotNull(address);

        this.type = type;
        this.address = address;
    }

    public EBtDeviceAddressType getType() {
        return type;
    }

    public BtDeviceAddress getAddress() {
        return address;
    }

    @Override
    public String toString() {
        // For example "00:15:42:0A:0B:0C (PUBLIC)".
        return address + " (" + type + ")";
    }
}
