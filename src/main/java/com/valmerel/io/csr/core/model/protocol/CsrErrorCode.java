/*
 * Pairs a 16-bit error code with an optional class id, where a null class id marks a global error;
 * isGlobal and toString both key on that null. The constants split the 16-bit range into a global
 * band 0x0000 to 0x00FF and a class band 0x0100 to 0xFFFF.
 */
package com.valmerel.io.csr.core.model.protocol;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;

public class CsrErrorCode extends AbstractSimplePojo {

    public static final int GLOBAL_ERROR_CODE_MIN = 0x0000;
    public static final int GLOBAL_ERROR_CODE_MAX = 0x00FF;

    public static final int CLASS_ERROR_CODE_MIN = 0x0100;
    public static final int CLASS_ERROR_CODE_MAX = 0xFFFF;

    public static final int ERROR_CODE_MIN = GLOBAL_ERROR_CODE_MIN;
    public static final int ERROR_CODE_MAX = CLASS_ERROR_CODE_MAX;

    private final CsrClassId classId;
    private final int errorCode;

    public CsrErrorCode(final CsrClassId classId, final int errorCode) throws IllegalArgumentException {
        // Only the code is validated here; classId may be null, and then the error counts as
        // global.
        ArgUtils.assertUInt16(errorCode);

        this.classId = classId;
        this.errorCode = errorCode;
    }

    public boolean isGlobal() {
        return classId == null;
    }

    public CsrClassId getClassId() {
        return classId;
    }

    public int getErrorCodeValue() {
        return errorCode;
    }

    // == object ==

    @Override
    public String toString() {
        // Builds the class id's own text, or G for a global error, then a dash and the code
        // formatted by HexStringUtils.uint16ToHexString.
        StringBuilder sb = new StringBuilder();

        //-- class-id (or a global marker)
        if (classId == null) {
            sb.append("G");
        }
        else {
            sb.append(classId);
        }

        //-- add error code
        sb.append("-").append(HexStringUtils.uint16ToHexString(errorCode));

        return sb.toString();
    }
}
