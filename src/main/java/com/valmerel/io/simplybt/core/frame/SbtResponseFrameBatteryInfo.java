/*
 * Pairs the battery level class from a response header with the raw battery byte. Both are checked
 * when the object is built.
 */
package com.valmerel.io.simplybt.core.frame;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceBatteryLevel;

/**
 * Battery level class and raw battery value that the lock reports in every response header.
 */
public class SbtResponseFrameBatteryInfo extends AbstractSimplePojo {

    /**
     * The battery class, kept apart from the raw byte because the two come from separate header
     * fields.
     */
    private final SbtDeviceBatteryLevel batteryLevel;

    /**
     * Raw battery value, one unsigned byte.
     */
    private final int batteryValue;

    /**
     * A null level or a raw value outside 0 to 255 throws before either field is assigned, so no
     * half-built instance is returned.
     */
    public SbtResponseFrameBatteryInfo(final SbtDeviceBatteryLevel batteryLevel, final int batteryValue)
            throws IllegalArgumentException {
        super();

        ArgUtils.assertNotNull(batteryLevel);
        ArgUtils.assertUInt8(batteryValue);

        this.batteryLevel = batteryLevel;
        this.batteryValue = batteryValue;
    }

    public SbtDeviceBatteryLevel getBatteryLevel() {
        return batteryLevel;
    }

    public int getBatteryValue() {
        return batteryValue;
    }
}
