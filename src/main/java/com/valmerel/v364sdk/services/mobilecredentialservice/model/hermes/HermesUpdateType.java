/*
 * Each constant carries an int, read through getValue. The application-protocol value is taken
 * from UpdateFirmwareRequest, so the two cannot drift apart.
 */
package com.valmerel.v364sdk.services.mobilecredentialservice.model.hermes;

import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.UpdateFirmwareRequest;

/**
 * How a lock's firmware is updated, with the firmware type sent in the update request.
 */
public enum HermesUpdateType {
    /**
     * The lock restarts in its bootloader, which receives the firmware through CSR commands.
     */
    MAIN_APP_BOOTLOADER(0x01),
    /**
     * The running application receives the firmware through Hermes commands.
     */
    MAIN_APP_APPLICATION_PROTOCOL(UpdateFirmwareRequest.MAIN_APP_APPLICATION_PROTOCOL_TYPE);

    /**
     * Read only through getValue; set once by the constant's constructor.
     */
    private final int value;

    HermesUpdateType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
