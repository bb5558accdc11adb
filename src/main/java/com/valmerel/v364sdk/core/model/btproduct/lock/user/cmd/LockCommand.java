/*
 * Enum of lock user commands, each bound to a fixed numeric id.
 */
package com.valmerel.v364sdk.core.model.btproduct.lock.user.cmd;

/**
 * User commands of a lock, with their command ids in the CSR mobile credential class.
 */
public enum LockCommand {
    ACK(0),
    OPEN(1),
    ALWAYS_OPEN_ON(2),
    ALWAYS_OPEN_OFF(3),
    EMERGENCY_ON(4),
    EMERGENCY_OFF(5),
    RESET_OWNERSHIP(6),
    ENTER_MAINTENANCE_MODE(128);

    private final int value;

    LockCommand(int value) {
        this.value = value;
    }

    /**
     * Gives the wire id, not the ordinal: ENTER_MAINTENANCE_MODE has ordinal 7 but value 128.
     */
    public int getValue() {
        return value;
    }
}
