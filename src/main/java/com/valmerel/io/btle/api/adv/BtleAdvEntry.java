/*
 * Immutable pair of one AD type and the payload that follows it. These pairs are the units in
 * which advertising data is split into entries.
 */
package com.valmerel.io.btle.api.adv;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;

/**
 * One AD structure of advertising data: its AD type and the data that follows the type.
 */
public class BtleAdvEntry extends AbstractSimplePojo {

    /* AD type */
    private final int type;

    /* data after the type byte */
    private final UBytes rawData;

    /**
     * The type must fit an unsigned byte (0..255) and the payload must be non-null. Otherwise
     * IllegalArgumentException is thrown, so every instance holds a usable type and payload.
     */
    public BtleAdvEntry(final int type, final UBytes rawData) throws IllegalArgumentException {
        ArgUtils.assertUInt8(type);
        ArgUtils.assertNotNull(rawData);
        this.type = type;
        this.rawData = rawData;
    }

    public int getType() {
        return type;
    }

    public UBytes getRawData() {
        return rawData;
    }
}
