/*
 * Lists error codes with fixed integers, and getErrorCode maps a raw integer back to its constant.
 * Most codes match LogResult, but this enum has no constant for 12 and adds SYSTEM_IS_BLOCKED at
 * 253.
 */
package com.valmerel.v364sdk.services.mobilecredentialservice.model.user.state;

public enum ErrorCode {
    SUCCESS(0),
    WRONGCUSTOMERID(1),
    WRONGSITECODE(2),
    GATEINVALID(3),
    OUTOFDATEVALIDITY(5),
    NOTVALIDATED(6),
    SUSPENDED(7),
    UNKNOWNVALIDATION(8),
    OUTOFTIMERANGE(9),
    PRIVACYON(10),
    PROFILEOUTOFDATEVALIDITY(11),
    INVALIDFUNCTION(13),
    INHIBITEDFUNCTION(14),
    USELESSFUNCTION(15),
    BLACKLISTED(16),
    BLACKLISTFULL(17),
    WRONGOWNERSHIP(18),
    INVALIDATEDCARD(20),
    REQUIRED_4_EYES(21),
    LOGERROR(100),
    LOGFULL(101),
    INVALIDCREDENTIAL(129),
    UNKNOWNCREDENTIAL(130),
    SYSTEM_IS_BLOCKED(253),
    GENERICERROR(255);


    private int value;

    ErrorCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Scans values() in declaration order and returns null when nothing matches. For example, 12
     * gives null here even though LogResult maps 12 to LOCKOUT.
     */
    public static ErrorCode getErrorCode(int value) {
        for (ErrorCode e : values()) {
            if (e.getValue() == value) {
                return e;
            }
        }
        return null;
    }
}
