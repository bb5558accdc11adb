/*
 * Stores every UUID in its 128-bit form. A 16-bit value is expanded by ORing it into bits 32..47
 * of the base UUID's high half, and isUuid16 and getUuid16Value undo that. Because equals and
 * hashCode use only the 128-bit form, a UUID built from 0x180A equals one parsed from its full
 * string.
 */
package com.valmerel.io.btle.api.core;

import com.valmerel.iclc.utils.lang.ArgUtils;

import java.util.UUID;

/**
 * Bluetooth UUID. A 16-bit UUID stands for the 128-bit UUID made from it on the Bluetooth base
 * UUID (0000xxxx-0000-1000-8000-00805F9B34FB), so both forms of the same UUID are equal.
 */
public final class BtUuid {

    /**
     * Bluetooth base UUID: 0000xxxx-0000-1000-8000-00805F9B34FB
     */
    public static final UUID BASE_UUID = UUID.fromString("00000000-0000-1000-8000-00805F9B34FB");

    /**
     * Selects bits 32..47 of the high 64 bits, the slot that holds a 16-bit UUID, which is
     * 0x0000FFFF00000000.
     */
    private static final long UUID16_MSB_MASK = 0xFFFFL << 32;

    /* 128-bit form */
    private final UUID uuid128;

    private BtUuid(final UUID uuid128) {
        this.uuid128 = uuid128;
    }

    public static BtUuid fromUuid16Value(final int uuid16Value) throws IllegalArgumentException {
        ArgUtils.assertUInt16(uuid16Value);
        // The base high half is 0x0000000000001000. Shifting 0x180A left by 32 gives
        // 0x0000180A00000000. ORing the two gives 0x0000180A00001000, which reads as
        // 0000180a-0000-1000-8000-00805f9b34fb.
        return new BtUuid(new UUID(BASE_UUID.getMostSignificantBits() | ((long) uuid16Value << 32),
                                   BASE_UUID.getLeastSignificantBits()));
    }

    public static BtUuid fromString(final String uuid128Str) throws IllegalArgumentException {
        ArgUtils.assertStringNotEmpty(uuid128Str);
        // Rejects null or empty input first. UUID.fromString then throws IllegalArgumentException
        // for a malformed string.
        return new BtUuid(UUID.fromString(uuid128Str));
    }

    public UUID getUuid128() {
        return uuid128;
    }

    /**
     * True when this UUID lies on the Bluetooth base UUID, i.e. it has a 16-bit form.
     */
    public boolean isUuid16() {
        // Clearing the 16-bit slot must leave exactly the base high half. Any bit set outside the
        // slot, for example in the leading 16 bits as with 00001000-d102-..., makes this a full
        // 128-bit UUID.
        return uuid128.getLeastSignificantBits() == BASE_UUID.getLeastSignificantBits() &&
               (uuid128.getMostSignificantBits() & ~UUID16_MSB_MASK) == BASE_UUID.getMostSignificantBits();
    }

    /**
     * @return the 16-bit value, for example 0x180A for 0000180a-0000-1000-8000-00805f9b34fb
     * @throws IllegalStateException if this UUID has no 16-bit form
     */
    public int getUuid16Value() throws IllegalStateException {
        if (!isUuid16()) {
            throw new IllegalStateException("not a 16-bit UUID: " + uuid128);
        }
        // The unsigned shift followed by the cast always yields 0..65535; for example
        // 0x0000180A00001000 gives 0x180A.
        return (int) ((uuid128.getMostSignificantBits() & UUID16_MSB_MASK) >>> 32);
    }

    @Override
    public boolean equals(final Object obj) {
        return (obj instanceof BtUuid) && uuid128.equals(((BtUuid) obj).uuid128);
    }

    @Override
    public int hashCode() {
        return uuid128.hashCode();
    }

    /**
     * The 128-bit form in lower case, for example "0000180a-0000-1000-8000-00805f9b34fb".
     */
    @Override
    public String toString() {
        return uuid128.toString();
    }
}
