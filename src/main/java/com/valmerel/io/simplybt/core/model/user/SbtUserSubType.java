/*
 * Holds the one-byte sub-type of a user id, with shared instances for three RFID kinds and four
 * Bluetooth kinds; the value is checked as an unsigned byte at construction and printed in hex by
 * toString.
 */
package com.valmerel.io.simplybt.core.model.user;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;

/**
 * Sub-type of a user id, one unsigned byte: RFID sub-types lie below 16, Bluetooth sub-types from 16.
 */
public class SbtUserSubType extends AbstractSimplePojo {

    /**
     * RFID constants start at 3; 0 to 2 and 6 to 15 have no constant but still pass the
     * constructor.
     */
    public static final SbtUserSubType RFID_ISEO = new SbtUserSubType(3);

    public static final SbtUserSubType RFID_GENERIC = new SbtUserSubType(4);

    public static final SbtUserSubType RFID_ISEO_DESFIRE = new SbtUserSubType(5);

    /**
     * The Bluetooth constants start here, at 16.
     */
    public static final SbtUserSubType BT_SMARTPHONE = new SbtUserSubType(16);

    public static final SbtUserSubType BT_GATEWAY = new SbtUserSubType(17);

    public static final SbtUserSubType BT_RC = new SbtUserSubType(18);

    public static final SbtUserSubType BT_READER = new SbtUserSubType(19);

    private final int value;

    public SbtUserSubType(final int value) throws IllegalArgumentException {
        super();

        ArgUtils.assertUInt8(value);
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        return HexStringUtils.uint8ToHexString(value);
    }
}
