/*
 * Wraps a one-byte network type code, with BLE_5 as the named value 1; instances compare by value
 * and print as hex.
 */
package com.valmerel.io.csr.core.model.rf;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;

public class CsrRfNetType extends AbstractSimplePojo implements Comparable<CsrRfNetType> {

    public static final int VALUE_BLE_5 = 1;

    public static final CsrRfNetType BLE_5 = new CsrRfNetType(VALUE_BLE_5);

    private final int value;

    public CsrRfNetType(int value) throws IllegalArgumentException {
        // A value failing the UInt8 check throws IllegalArgumentException.
        ArgUtils.assertUInt8(value);
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    @Override
    public int compareTo(CsrRfNetType other) {
        // A null argument ranks below any instance; otherwise ordering follows the plain integer
        // value, so comparing 1 against 3 gives -1.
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
         return HexStringUtils.uint8ToHexString(value);
   }
}
