/*
 * Wraps the one-byte firmware download procedure that a device reports for each firmware part.
 */
package com.valmerel.io.simplybt.core.model.device;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;

/**
 * Firmware download procedure that the device supports for one of its firmware parts, one unsigned
 * byte.
 */
public class SbtDeviceFwDwnldType extends AbstractSimplePojo {

    /**
     * Firmware data sent through the download commands of the protocol itself.
     */
    public static final SbtDeviceFwDwnldType TYPE_1 = new SbtDeviceFwDwnldType(1);

    /**
     * Types 3 and 4 have no description. No constant exists for value 2, though the constructor
     * accepts it.
     */
    public static final SbtDeviceFwDwnldType TYPE_3 = new SbtDeviceFwDwnldType(3);

    public static final SbtDeviceFwDwnldType TYPE_4 = new SbtDeviceFwDwnldType(4);

    /**
     * Firmware sent through the nRF DFU service.
     */
    public static final SbtDeviceFwDwnldType TYPE_5 = new SbtDeviceFwDwnldType(5);

    /**
     * The raw procedure code, 0 to 255 after the constructor's check.
     */
    private final int value;

    /**
     * Range-checked like the other one-byte wrappers, so codes without a named constant are still
     * accepted.
     */
    public SbtDeviceFwDwnldType(final int value) throws IllegalArgumentException {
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
