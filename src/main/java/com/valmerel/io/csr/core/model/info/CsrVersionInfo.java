/*
 * Holds a three-part version of major, minor and build numbers, each checked by
 * ArgUtils.assertUInt16, and orders versions part by part. The value 0xFFFF in any part means
 * unknown. toString prints it as ?? and comparison ranks it below every known value, even though
 * it is numerically the largest.
 */
package com.valmerel.io.csr.core.model.info;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

public class CsrVersionInfo extends AbstractSimplePojo implements Comparable<CsrVersionInfo> {

    public static final int UNKNOWN_VALUE = 0xFFFF;

    private final int major;
    private final int minor;
    private final int build;

    /**
     * Leaves the build unknown, so (1, 2) prints as v1.2.?? and sorts below v1.2.0.
     */
    public CsrVersionInfo(final int major, final int minor) throws IllegalArgumentException {
        this(major, minor, UNKNOWN_VALUE);
    }

    public CsrVersionInfo(final int major, final int minor, final int build) throws IllegalArgumentException {
        ArgUtils.assertUInt16(major);
        ArgUtils.assertUInt16(minor);
        ArgUtils.assertUInt16(build);

        this.major = major;
        this.minor = minor;
        this.build = build;
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    public int getBuild() {
        return build;
    }

    @Override
    public int compareTo(final CsrVersionInfo o) {
        // A null argument sorts below any version, so this returns 1 instead of throwing.
        if (o == null) {
            return 1;
        }

        //-- major
        int majorRslt = doCompareVersionPart(this.major, o.major);
        if (majorRslt != 0) {
            return majorRslt;
        }
        //-- minor
        int minorRslt = doCompareVersionPart(this.minor, o.minor);
        if (minorRslt != 0) {
            return minorRslt;
        }
        //-- build
        int buildRslt = doCompareVersionPart(this.build, o.build);
        if (buildRslt != 0) {
            return buildRslt;
        }

        return 0;
    }

    // == object ==

    @Override
    public String toString() {
        // vMM.mm.BB

        StringBuilder sb = new StringBuilder();
        sb
                .append("v");

        //-- MM
        if (major != UNKNOWN_VALUE) {
            sb
                    .append(major);
        }
        else {
            sb
                    .append("??");
        }
        sb
                .append(".");

        //-- mm
        if (minor != UNKNOWN_VALUE) {
            sb
                    .append(minor);
        }
        else {
            sb
                    .append("??");
        }
        sb
                .append(".");

        //-- BB
        if (build != UNKNOWN_VALUE) {
            sb
                    .append(build);
        }
        else {
            sb
                    .append("??");
        }

        return sb.toString();
    }

    // == impl. API ==

    private int doCompareVersionPart(final int p0, final int p1) {
        // Equal parts tie, including two unknowns. Otherwise an unknown part loses to any known
        // one before numeric order is used. For example, (7, 0xFFFF) gives 1 and (0xFFFF, 7) gives
        // -1, while (3, 5) reaches the last branch and gives -1.
        if (p0 == p1) {
            return 0;
        }

        if (p1 == UNKNOWN_VALUE) {
            return 1;
        }
        else if (p0 == UNKNOWN_VALUE) {
            return -1;
        }
        else if (p0 >= p1) {
            return 1;
        }
        else {
            return -1;
        }
    }
}
