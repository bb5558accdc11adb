/*
 * Wraps a 16-bit handle value; instances are ordered by value, with null ranking lowest, and print
 * as a hex string.
 */
package com.valmerel.io.csr.core.model.rf;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;

public class CsrRfRcHandle extends AbstractSimplePojo implements Comparable<CsrRfRcHandle> {

    private final int value;

    public CsrRfRcHandle(int value) throws IllegalArgumentException {
        // A value failing the UInt16 check throws IllegalArgumentException.
        ArgUtils.assertUInt16(value);
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    @Override
    public int compareTo(CsrRfRcHandle other) {
        if (other == null) {
            return 1;
        } else if (this.value == other.value) {
            return 0;
        } else if (this.value <= other.value) {
            return -1;
        }
        return 1;
    }

    @Override
    public String toString() {
         // Uses hex form via uint16ToHexString, unlike the decimal text of CsrRfRssi.
         return HexStringUtils.uint16ToHexString(value);
    }
}
