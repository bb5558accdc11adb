/*
 * Holds the one-byte validation mode of a TLV open request, with shared instances for the five
 * modes numbered 0 to 4; the value is checked as an unsigned byte at construction, kept unchanged
 * afterwards and printed in hex by toString.
 */
package com.valmerel.io.simplybt.core.model.open;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;

/**
 * How the device validates the credential of a TLV open request, one unsigned byte.
 */
public class SbtOpenValidationMode extends AbstractSimplePojo {

    /**
     * The user is looked up in the white list.
     */
    public static final SbtOpenValidationMode WHITELIST_CREDENTIAL = new SbtOpenValidationMode(0);

    /**
     * The request carries the whole user.
     */
    public static final SbtOpenValidationMode VIRTUAL_CREDENTIAL = new SbtOpenValidationMode(1);

    /**
     * A gateway in the white list carries the credential of another user.
     */
    public static final SbtOpenValidationMode WHITELIST_CARRIED_CREDENTIAL_BT_GW = new SbtOpenValidationMode(2);

    /**
     * No credential; the open is described only.
     */
    public static final SbtOpenValidationMode CREDENTIAL_LESS = new SbtOpenValidationMode(3);

    /**
     * A reader in the white list carries the credential of another user.
     */
    public static final SbtOpenValidationMode WHITELIST_CARRIED_CREDENTIAL_BT_READER = new SbtOpenValidationMode(4);

    private final int value;

    /**
     * Accepts every unsigned byte, not only 0 to 4, so a mode number without a constant still
     * yields an instance, and getValue returns it unchanged.
     */
    public SbtOpenValidationMode(final int value) throws IllegalArgumentException {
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
