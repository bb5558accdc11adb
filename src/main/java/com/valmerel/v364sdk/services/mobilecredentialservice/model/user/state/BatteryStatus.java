/*
 * Maps battery level codes 0 to 3 to constants, and getBatteryStatus turns a raw integer back into
 * its constant.
 */
package com.valmerel.v364sdk.services.mobilecredentialservice.model.user.state;

public enum BatteryStatus {
    BATTERY_OK(0),
    BATTERY_LOW(1),
    BATTERY_VERYLOW(2),
    BATTERY_EXTRALOW(3);

    private int value;

    BatteryStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Returns null for any value outside 0 to 3, such as -1 or 4.
     */
    public static BatteryStatus getBatteryStatus(int value) {
        for (BatteryStatus e : BatteryStatus.values()) {
            if (e.getValue() == value) {
                return e;
            }
        }
        return null;
    }
}
