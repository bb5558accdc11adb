/*
 * Wraps an eight-character firmware descriptor. Its first five characters form a name and its last
 * three a version, and static helpers slice these parts out.
 */
package com.valmerel.io.simplybt.core.model.device;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

public class SbtDeviceFirmwareInfo extends AbstractSimplePojo {

    public static final int LENGTH = 8;
    private static final int NAME_LENGTH = 5;

    private final String value;

    public SbtDeviceFirmwareInfo(String value) throws IllegalArgumentException {
        // The fixed length keeps the substring bounds in the extract methods inside the string.
        ArgUtils.assertStringLength(value, LENGTH);

        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public static String extractFirmwareName(SbtDeviceFirmwareInfo info) throws IllegalArgumentException {
        ArgUtils.assertNotNull(info);
        return info.value.substring(0, NAME_LENGTH);
    }

    public static String extractFirmwareVersion(SbtDeviceFirmwareInfo info) throws IllegalArgumentException {
        ArgUtils.assertNotNull(info);
        return info.value.substring(NAME_LENGTH, LENGTH);
    }

    /**
     * Example: for the descriptor ABCDE012 the version is "012" and this returns 12. A version
     * that is not a number throws NumberFormatException.
     */
    public static int extractFirmwareVersionIntValue(SbtDeviceFirmwareInfo info) throws IllegalArgumentException, NumberFormatException {
        return Integer.parseInt(extractFirmwareVersion(info));
    }
}
