/*
 * Lists log result codes, each tied to a fixed integer, and getResult maps a raw integer back to
 * its constant.
 */
package com.valmerel.v364sdk.services.mobilecredentialservice.model.log;

public enum LogResult {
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
    LOCKOUT(12),
    INVALIDFUNCTION(13),
    INHIBITEDFUNCTION(14),
    USELESSFUNCTION(15),
    BLACKLISTED(16),
    BLACKLISTFULL(17),
    WRONGOWNERSHIP(18),
    INVALIDATEDCARD(20),
    FOUR_EYES_REQUIRED(21),
    LOGERROR(100),
    LOGFULL(101),
    INVALIDCREDENTIAL(129),
    UNKNOWNCREDENTIAL(130),
    GENERICERROR(255);

    private int value;

    LogResult(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Scans values() in declaration order and returns the first constant whose code equals the
     * argument. It returns null when nothing matches, for example 4, 19 or 128, so callers must
     * check for null.
     */
    public static LogResult getResult(int value) {
        for (LogResult r : values()) {
            if (r.getValue() == value) {
                return r;
            }
        }
        return null;
    }
}
