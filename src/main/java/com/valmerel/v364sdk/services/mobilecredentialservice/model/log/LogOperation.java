/*
 * Wraps a raw integer log operation code and turns it into a LogOperationDescription constant.
 * getValue returns the full stored value unchanged. getLogOperationDescription looks only at the
 * low six bits (value & 0x3F), so any higher bits never affect which description is chosen. A
 * masked code that is not listed maps to UNKNOWN rather than raising an error, so callers always
 * receive a constant.
 */
package com.valmerel.v364sdk.services.mobilecredentialservice.model.log;

import com.valmerel.v364sdk.services.exception.V364SdkException;

public class LogOperation {
    /**
     * Holds the code exactly as passed to the constructor, without masking; the initial 0 is
     * always replaced because the only constructor assigns it.
     */
    private int value = 0;

    public LogOperation(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * The 0x3F mask limits the switch input to 0 through 63. For example, 0x41 (65) masks to 1 and
     * gives OPEN, and 0x60 (96) masks to 32 and gives TIMEDALWAYSOPEN_ON.
     */
    public LogOperationDescription getLogOperationDescription() throws V364SdkException {
        switch (value & 0x3F) {
            case 1:
                return LogOperationDescription.OPEN;
            case 2:
                return LogOperationDescription.ALWAYSOPEN_ON;
            case 3:
                return LogOperationDescription.ALWAYSOPEN_OFF;
            case 4:
                return LogOperationDescription.EMERGENCY_ON;
            case 5:
                return LogOperationDescription.EMERGENCY_OFF;
            case 6:
                return LogOperationDescription.EMERGENCY_ON_INVDATE;
            case 7:
                return LogOperationDescription.EMERGENCY_OPEN;
            case 8:
                return LogOperationDescription.EMERGENCY_OPEN_INVDATE;
            case 10:
                return LogOperationDescription.FIRE_OPEN;
            case 11:
                return LogOperationDescription.LOCKOUT_ON;
            case 12:
                return LogOperationDescription.LOCKOUT_OFF;
            case 13:
                return LogOperationDescription.ENABLE_4_EYES;
            case 16:
                return LogOperationDescription.BLACKLIST;
            case 17:
                return LogOperationDescription.DEBUG;
            case 32:
                return LogOperationDescription.TIMEDALWAYSOPEN_ON;
            case 33:
                return LogOperationDescription.TIMEDALWAYSOPEN_OFF;
            case 34:
                return LogOperationDescription.PRIVACY_ON;
            case 35:
                return LogOperationDescription.PRIVACY_OFF;
            case 36:
                return LogOperationDescription.RESETOWNERSHIP;
            case 37:
                return LogOperationDescription.VALINHIBIT_ON;
            case 38:
                return LogOperationDescription.VALINHIBIT_OFF;
            case 39:
                return LogOperationDescription.VALINHIBIT_END;
            case 40:
                return LogOperationDescription.MAINTENANCE;
            case 41:
                return LogOperationDescription.SETUP;
            case 42:
                return LogOperationDescription.KEYALWAYSOPEN_OFF;
            case 43:
                return LogOperationDescription.MAINTENANCE_INVDATE;
            case 48:
                return LogOperationDescription.MECHANICALOPEN;
            case 49:
                return LogOperationDescription.KEY_REMOVED_FROM_CYLINDER;
            case 50:
                return LogOperationDescription.REMOTEOPEN;
            case 51:
                return LogOperationDescription.SWITCHON;
            case 52:
                return LogOperationDescription.GATE_INIT;
            case 53:
                return LogOperationDescription.GATE_RESETTOFACTORY;
            case 54:
                return LogOperationDescription.GATE_UPDATE;
            case 55:
                return LogOperationDescription.SYSTEM_BLOCKED;
            case 56:
                return LogOperationDescription.SYSTEM_UNBLOCKED;
            case 61:
                return LogOperationDescription.GENERICSERVICE;
            case 62:
                return LogOperationDescription.LOWBATTERY;
            case 63:
                return LogOperationDescription.OPEN_UNKNOWN_KEY;
            // Masked values without a case end here and return UNKNOWN, for example 0, 9, 14, 15,
            // 18 to 31, 44 to 47 and 57 to 60.
            default:
                return LogOperationDescription.UNKNOWN;
        }
    }
}
