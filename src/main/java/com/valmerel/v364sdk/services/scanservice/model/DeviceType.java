/*
 * Lists device kinds with integer codes, and getDeviceType maps a raw code to a constant, using
 * GENERIC when no code matches.
 */
package com.valmerel.v364sdk.services.scanservice.model;

public enum DeviceType {
    GENERIC(10000),
    GENERIC_NOT_INITIALIZABLE(10001),
    ARIES(2),
    LIBRA(3),
    LOCKER(4),
    BANK_LOCKER(5),
    SMART_RELAY(6),
    STYLOS(10),
    EXTERNAL_STYLOS(11),
    STYLOS_GOA(138),
    EXTERNAL_STYLOS_GOA(139);

    private int value = 0;

    DeviceType(int v) {
        this.value = v;
    }

    public int getValue() {
        return value;
    }

    /**
     * Unlike the enum lookups in LogResult, BatteryStatus and ErrorCode, this one never returns
     * null: an unmatched code such as 1 or 7 gives GENERIC. The break stops at the first match,
     * and since all codes are distinct that is the only match.
     */
    public static DeviceType getDeviceType(int value) {
        DeviceType returnValue = GENERIC;
        for (DeviceType el : DeviceType.values()) {
            if (el.getValue() == value) {
                returnValue = el;
                break;
            }
        }
        return returnValue;
    }

}
