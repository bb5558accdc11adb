/*
 * Wraps the integer flags value from a BLE advertisement and answers whether a given bit is set;
 * the FLAG_INDEX constants name the bit positions.
 */
package com.valmerel.io.btle.api.adv;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.BitUtils;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;

/**
 * Reflects BTLE (BLE) advertisement flags
 */
public class BtleAdvFlags extends AbstractSimplePojo {
    public static final int FLAG_INDEX_LE_LIMITED_DISCOVERABLE = 0;
    public static final int FLAG_INDEX_LE_GENERAL_DISCOVERABLE = 1;
    public static final int FLAG_INDEX_BR_EDR_NOT_SUPPORTED = 2;
    public static final int FLAG_INDEX_SIM_LE_BR_EDR_CONTROLLER = 3;
    public static final int FLAG_INDEX_SIM_LE_BR_EDR_HOST = 4;

    public static final int FLAG_INDEX_MAX = 7;

    /**
     * Value 0, so isFlagSet returns false for every index.
     */
    public static final BtleAdvFlags NONE = new BtleAdvFlags(0);

    /* value */
    private final int value;

    public BtleAdvFlags(int value) throws IllegalArgumentException {
        ArgUtils.assertNotNull(value);
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        // Renders the value through HexStringUtils as an unsigned 8-bit hex string.
        return HexStringUtils.uint8ToHexString(value);
    }

    public boolean isFlagSet(int flagIndex) throws IllegalArgumentException {
        // Indexes outside 0..FLAG_INDEX_MAX are rejected; for example, index 2 tests bit 2 of the
        // value.
        ArgUtils.assertInRange(flagIndex, 0, FLAG_INDEX_MAX);
        return BitUtils.isBitSet(value, flagIndex);
    }
}
