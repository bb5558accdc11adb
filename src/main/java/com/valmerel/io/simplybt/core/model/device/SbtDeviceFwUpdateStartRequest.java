/*
 * Describes the start of a firmware download: which image is sent and its byte size.
 */
package com.valmerel.io.simplybt.core.model.device;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

/**
 * Opens a firmware download: the version (file name) of the image and its size in bytes.
 */
public class SbtDeviceFwUpdateStartRequest extends AbstractSimplePojo {

    /**
     * Must be non-null. It identifies the image by version or file name.
     */
    private final SbtDeviceFirmwareInfo firmwareInfo;

    /**
     * Unsigned 32-bit size of the image in bytes.
     */
    private final long firmwareSize;

    /**
     * The size is a long so that the full unsigned 32-bit range, 0 to 4294967295, fits. Larger or
     * negative values and a null info throw.
     */
    public SbtDeviceFwUpdateStartRequest(final SbtDeviceFirmwareInfo firmwareInfo, final long firmwareSize)
            throws IllegalArgumentException {
        super();

        ArgUtils.assertNotNull(firmwareInfo);
        ArgUtils.assertUInt32(firmwareSize);

        this.firmwareInfo = firmwareInfo;
        this.firmwareSize = firmwareSize;
    }

    public SbtDeviceFirmwareInfo getFirmwareInfo() {
        return firmwareInfo;
    }

    public long getFirmwareSize() {
        return firmwareSize;
    }
}
