/*
 * Wraps the LE Role value. The constructor rejects anything outside one unsigned byte (0..255)
 * with IllegalArgumentException.
 */
package com.valmerel.io.btle.api.core;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

/**
 * LE role of a device, as advertised in the LE Role AD entry.
 */
public class BtleDeviceRole extends AbstractSimplePojo {
    /* value */
    private final int value;

    public BtleDeviceRole(final int value) throws IllegalArgumentException {
        ArgUtils.assertUInt8(value);
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
