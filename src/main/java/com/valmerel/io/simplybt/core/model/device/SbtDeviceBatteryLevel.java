/*
 * Wraps the battery class, a byte in frame headers that also fits the three advertised bits,
 * values 0 to 7. The constants run from 0, mains powered, to 6, measurement required.
 */
package com.valmerel.io.simplybt.core.model.device;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;

/**
 * Battery level class of a device, one unsigned byte in each response header and three bits of the
 * advertised system state.
 */
public class SbtDeviceBatteryLevel extends AbstractSimplePojo {

    /**
     * The device runs on mains power.
     */
    public static final SbtDeviceBatteryLevel PERMANENT_POWERED_DEVICE = new SbtDeviceBatteryLevel(0);

    /**
     * No battery information is known.
     */
    public static final SbtDeviceBatteryLevel NOT_AVAILABLE = new SbtDeviceBatteryLevel(1);

    /**
     * Values 2 to 5 rank the charge from OK down to critical, so a higher value within this range
     * means a weaker battery.
     */
    public static final SbtDeviceBatteryLevel LEVEL_OK = new SbtDeviceBatteryLevel(2);

    public static final SbtDeviceBatteryLevel LEVEL_LOW = new SbtDeviceBatteryLevel(3);

    public static final SbtDeviceBatteryLevel LEVEL_VERY_LOW = new SbtDeviceBatteryLevel(4);

    public static final SbtDeviceBatteryLevel LEVEL_CRITICAL = new SbtDeviceBatteryLevel(5);

    /**
     * The device has not measured its battery yet.
     */
    public static final SbtDeviceBatteryLevel MEASUREMENT_REQUIRED = new SbtDeviceBatteryLevel(6);

    /**
     * The raw class value. Equality is left to the AbstractSimplePojo base class.
     */
    private final int value;

    /**
     * Accepts any byte, but SbtDeviceSystemStateCodec only encodes values up to 7 and rejects
     * anything larger.
     */
    public SbtDeviceBatteryLevel(final int value) throws IllegalArgumentException {
        super();

        ArgUtils.assertUInt8(value);
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        // Prints the class in hex. For example, LEVEL_LOW shows as the hex of 3.
        return HexStringUtils.uint8ToHexString(value);
    }
}
