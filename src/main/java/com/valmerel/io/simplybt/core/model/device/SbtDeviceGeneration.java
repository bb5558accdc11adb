/*
 * Wraps the one-byte hardware generation from a device's protocol info.
 */
package com.valmerel.io.simplybt.core.model.device;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;

/**
 * Hardware generation of a device, as announced in its protocol info.
 */
public class SbtDeviceGeneration extends AbstractSimplePojo {

    /**
     * The wire value is one less than the generation number: GEN_1 is 0 and GEN_2 is 1.
     */
    public static final SbtDeviceGeneration GEN_1 = new SbtDeviceGeneration(0);

    public static final SbtDeviceGeneration GEN_2 = new SbtDeviceGeneration(1);

    private final int value;

    /**
     * Any unsigned byte is accepted, so unnamed generations can still be carried.
     */
    public SbtDeviceGeneration(final int value) throws IllegalArgumentException {
        super();

        ArgUtils.assertUInt8(value);
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        return HexStringUtils.uint8ToHexString(value);
    }
}
