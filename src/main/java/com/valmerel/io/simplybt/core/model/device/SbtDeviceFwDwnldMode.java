/*
 * Wraps the one-byte download mode sent with the enter-download-mode command.
 */
package com.valmerel.io.simplybt.core.model.device;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;

/**
 * Download mode that the enter-download-mode command switches the device to, one unsigned byte.
 */
public class SbtDeviceFwDwnldMode extends AbstractSimplePojo {

    /**
     * The three named modes take values 0 to 2: application download, bootloader download and nRF
     * DFU download.
     */
    public static final SbtDeviceFwDwnldMode APPLICATION_DWNLD = new SbtDeviceFwDwnldMode(0);

    public static final SbtDeviceFwDwnldMode BOOTLOADER_DWNLD = new SbtDeviceFwDwnldMode(1);

    public static final SbtDeviceFwDwnldMode NRF_DFU_DWNLD = new SbtDeviceFwDwnldMode(2);

    private final int value;

    /**
     * Any unsigned byte is accepted. A value outside 0 to 255 throws IllegalArgumentException
     * before assignment.
     */
    public SbtDeviceFwDwnldMode(final int value) throws IllegalArgumentException {
        super();

        ArgUtils.assertUInt8(value);
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        return HexStringUtils.uint8ToHexString(value);
    }
}
