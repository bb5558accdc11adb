/*
 * Enum of Hermes maintenance commands, each bound to a fixed numeric id.
 */
package com.valmerel.v364sdk.core.model.btproduct.lock.hermes.cmd;

/**
 * Maintenance commands of a lock, with their command ids in the CSR Hermes class.
 */
public enum HermesCommand {
    WRITE_CLOCK(0),
    READ_DEVICE_INFO(1),
    INIT(2),
    READ_LOGS(3),
    READ_LOGS_COMMIT(4),
    WRITE_SETTINGS(5),
    WRITE_TIME_PROFILE(6),
    WRITE_CARD_CONFIG(7),
    UPDATE_BLACKLIST(8),
    WRITE_HOLIDAYS(10),
    WRITE_DST(11),
    RESET_TO_FACTORY(30),
    UPDATE_FIRMWARE(31),
    UPDATE_FIRMWARE_DATA(32),
    UPDATE_FIRMWARE_APPLY(33),
    KEEP_ALIVE(253),
    CT_SLEEP(255);

    private final int value;

    HermesCommand(int value) {
        this.value = value;
    }

    /**
     * Gives the wire id, which is not the ordinal: WRITE_HOLIDAYS has ordinal 9 but value 10, and
     * KEEP_ALIVE has ordinal 15 but value 253.
     */
    public int getValue() {
        return value;
    }
}
