/*
 * Wraps a one-byte state code with four named values: SETUP 0, OPEN 1, CLOSED_BY_REMOTE 2 and
 * BROKEN 3. The public constructor also accepts any other value that passes the UInt8 check.
 */
package com.valmerel.io.csr.core.model.rf;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;

public class CsrRfRcState extends AbstractSimplePojo implements Comparable<CsrRfRcState> {

    public static final int VALUE_SETUP = 0;
    public static final int VALUE_OPEN = 1;
    public static final int VALUE_CLOSED_BY_REMOTE = 2;
    public static final int VALUE_BROKEN = 3;

    public static final CsrRfRcState SETUP = new CsrRfRcState(VALUE_SETUP);
    public static final CsrRfRcState OPEN = new CsrRfRcState(VALUE_OPEN);
    public static final CsrRfRcState CLOSED_BY_REMOTE = new CsrRfRcState(VALUE_CLOSED_BY_REMOTE);
    public static final CsrRfRcState BROKEN = new CsrRfRcState(VALUE_BROKEN);

    private final int value;

    public CsrRfRcState(int value) throws IllegalArgumentException {
        ArgUtils.assertUInt8(value);
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    @Override
    public int compareTo(CsrRfRcState other) {
        // Null ranks below any instance; otherwise states order by code, so SETUP sorts before
        // OPEN and BROKEN comes last among the named ones.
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
         // Prints the raw code in hex rather than the constant name.
         return HexStringUtils.uint8ToHexString(value);
    }
}
