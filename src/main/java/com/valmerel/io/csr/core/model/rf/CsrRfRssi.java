/*
 * Wraps a signed one-byte RSSI reading in which 127 marks an invalid reading; instances compare by
 * value, with null lowest, and print in decimal.
 */
package com.valmerel.io.csr.core.model.rf;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

public class CsrRfRssi extends AbstractSimplePojo implements Comparable<CsrRfRssi> {

    public static final int VALUE_INVALID = 127;

    public static final CsrRfRssi INVALID = new CsrRfRssi(VALUE_INVALID);

    private final int value;

    public CsrRfRssi(int value) throws IllegalArgumentException {
        // The Int8 check accepts the sentinel 127 as well, so INVALID is built through this same
        // constructor.
        ArgUtils.assertInt8(value);
        this.value = value;
    }

    /**
     * Only the sentinel counts as invalid; a reading of -90 is valid.
     */
    public boolean isValid() {
        return (value != VALUE_INVALID);
    }

    public int getValue() {
        return value;
    }

    @Override
    public int compareTo(CsrRfRssi other) {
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
         return Integer.toString(value);
    }
}
