/*
 * Wraps a feature level as an immutable 16-bit unsigned number, with shared constants for levels 0
 * through 6. Levels are ordered by their numeric value and printed as hex.
 */
package com.valmerel.io.simplybt.core.model.info;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;

/**
 * SBT Feature Level.
 *
 * <p>
 * Valid values: 0x0-0xffff.
 */
public class SbtFeatureLevel extends AbstractSimplePojo implements Comparable<SbtFeatureLevel> {

    public static final SbtFeatureLevel FL_0 = new SbtFeatureLevel(0x0);

    public static final SbtFeatureLevel FL_1 = new SbtFeatureLevel(0x1);

    public static final SbtFeatureLevel FL_2 = new SbtFeatureLevel(0x2);

    public static final SbtFeatureLevel FL_3 = new SbtFeatureLevel(0x3);

    public static final SbtFeatureLevel FL_4 = new SbtFeatureLevel(0x4);

    public static final SbtFeatureLevel FL_5 = new SbtFeatureLevel(0x5);

    public static final SbtFeatureLevel FL_6 = new SbtFeatureLevel(0x6);

    private final int value;

    /**
     * The value goes through ArgUtils.assertUInt16 before it is stored, so an instance never holds
     * a value outside the 0x0-0xffff range in the class doc.
     */
    public SbtFeatureLevel(int value) throws IllegalArgumentException {
        ArgUtils.assertUInt16(value);
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        return HexStringUtils.uint16ToHexString(value);
    }

    @Override
    public int compareTo(SbtFeatureLevel o) {
        // A null argument ranks below every level, so FL_0.compareTo(null) returns 1 instead of
        // throwing; otherwise FL_1.compareTo(FL_3) is negative.
        if (o == null) {
            return 1;
        }
        return Integer.compare(this.value, o.value);
    }

}
