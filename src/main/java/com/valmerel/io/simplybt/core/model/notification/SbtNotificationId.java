/*
 * Holds a notification identifier as a checked unsigned 16-bit value, fixed once built, with
 * shared instances for the notifications this client names; toString uses the 16-bit hex formatter
 * rather than the one-byte one the single-byte model types use.
 */
package com.valmerel.io.simplybt.core.model.notification;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;

/**
 * Identifies a device notification, two bytes on the wire.
 */
public class SbtNotificationId extends AbstractSimplePojo {

    /**
     * The configuration was changed.
     */
    public static final SbtNotificationId CFG_CHANGED = new SbtNotificationId(1);

    /**
     * The white list was changed.
     */
    public static final SbtNotificationId WL_CHANGED = new SbtNotificationId(2);

    public static final SbtNotificationId WL_ADD_RFID = new SbtNotificationId(3);

    public static final SbtNotificationId WL_ADD_PIN = new SbtNotificationId(4);

    /**
     * The named ids skip 5 and 6; those values, like any other unsigned 16-bit number, can still
     * be built through the constructor.
     */
    public static final SbtNotificationId WL_DUP_RFID = new SbtNotificationId(7);

    public static final SbtNotificationId WL_DUP_PIN = new SbtNotificationId(8);

    public static final SbtNotificationId WL_ADD_FINGERPRINT = new SbtNotificationId(9);

    public static final SbtNotificationId WL_DUP_FINGERPRINT = new SbtNotificationId(0xa);

    public static final SbtNotificationId FINGERPRINT_ENROLL_START = new SbtNotificationId(0xb);

    public static final SbtNotificationId FINGERPRINT_ENROLL_STEP = new SbtNotificationId(0xc);

    public static final SbtNotificationId FINGERPRINT_ENROLL_END = new SbtNotificationId(0xd);

    private final int value;

    public SbtNotificationId(final int value) throws IllegalArgumentException {
        super();

        // A 16-bit check, not the 8-bit one of the single-byte types, so ids above 255 are
        // accepted too.
        ArgUtils.assertUInt16(value);
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        return HexStringUtils.uint16ToHexString(value);
    }
}
