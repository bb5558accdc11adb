/*
 * Lists the operational modes, each tied to the value the device advertises.
 */
package com.valmerel.io.simplybt.core.model.device;

/**
 * Operational mode of a device. In MASTER mode the device accepts the management commands; an
 * OFFLINE device answers no command. The value is the one the device advertises.
 */
public enum SbtDeviceOperationalMode {

    NORMAL(0),

    MASTER(1),

    OFFLINE(2);

    /**
     * SbtDeviceSystemStateCodec compares this value with bits 0 and 1 of the system state.
     */
    private final int value;

    SbtDeviceOperationalMode(final int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
