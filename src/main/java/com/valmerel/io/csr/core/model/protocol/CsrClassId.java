/*
 * Wraps a command class id as an int held to one unsigned byte, ordered by its numeric value and
 * printed as hex by toString.
 */
package com.valmerel.io.csr.core.model.protocol;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;

/**
 * Id of a CSR command class: one unsigned byte, 0..255.
 */
public class CsrClassId extends AbstractSimplePojo implements Comparable<CsrClassId> {

    public static final CsrClassId DEFAULT_CLASS_ID = new CsrClassId(0);

    private final int value;

    public CsrClassId(final int value) throws IllegalArgumentException {
        // A value outside 0..255, such as 256 or -1, throws IllegalArgumentException here, so
        // every instance, DEFAULT_CLASS_ID included, holds a valid byte value.
        ArgUtils.assertUInt8(value);
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    @Override
    public int compareTo(final CsrClassId o) {
        // A null id sorts before every id.
        if (o == null) {
            return 1;
        }
        return Integer.compare(this.value, o.value);
    }

    @Override
    public String toString() {
        return HexStringUtils.uint8ToHexString(value);
    }
}
