/*
 * Each constant carries its number explicitly, so reordering constants would change ordinal() but
 * not getValue; both currently run 0 to 5.
 */
package com.valmerel.io.simplybt.core.model.user;

/**
 * Kind of credential a user id stands for. The value is the number that the user TLV codecs turn
 * into tags.
 */
public enum SbtUserType {

    RFID(0),

    BLUETOOTH(1),

    PIN(2),

    INVITATION(3),

    FINGERPRINT(4),

    ACCOUNT(5);

    private final int value;

    SbtUserType(final int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
