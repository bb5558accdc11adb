/*
 * Wraps a company identifier that is range-checked when built, and prints it as hex.
 */
package com.valmerel.io.btle.api.core;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;

/**
 * Bluetooth SIG assigned company identifier (16 bits), as carried by manufacturer specific data.
 */
public class BtCompanyId extends AbstractSimplePojo {

    /* value */
    private final int value;

    /**
     * Any value outside 0..65535 raises IllegalArgumentException, so getValue always returns a
     * 16-bit value.
     */
    public BtCompanyId(final int value) throws IllegalArgumentException {
        ArgUtils.assertUInt16(value);
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        // Formats the value through the library's 16-bit hex helper.
        return HexStringUtils.uint16ToHexString(value);
    }
}
