/*
 * Holds a device capability bitmask as an unsigned 32-bit value and exposes each capability as a
 * boolean read of one bit. Each FLAG_INDEX constant is the bit position that its matching accessor
 * passes to BitUtils.isBitSet. Bits above index 10 are kept in the value but have no accessor.
 */
package com.valmerel.io.simplybt.core.model.device;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.BitUtils;

public class SbtDeviceCapabilities extends AbstractSimplePojo {

    /**
     * These are zero-based bit positions within value and must stay distinct, because two
     * capabilities sharing an index would report the same bit.
     */
    public static final int FLAG_INDEX_PIN_CAPABILITY =                 0;
    public static final int FLAG_INDEX_RFID_CAPABILITY =                1;
    public static final int FLAG_INDEX_PRELOADER_CAPABILITY =           2;
    public static final int FLAG_INDEX_PRIVACY_CAPABILITY =             3;
    public static final int FLAG_INDEX_PASSAGE_MODE_CAPABILITY =        4;
    public static final int FLAG_INDEX_TLV_LOGIN_CAPABILITY =           5;
    public static final int FLAG_INDEX_INVITATION_CAPABILITY =          6;
    public static final int FLAG_INDEX_DOOR_STATUS_CAPABILITY =         7;
    public static final int FLAG_INDEX_FINGERPRINT_CAPABILITY =         8;
    public static final int FLAG_INDEX_ENTER_DOWNLOAD_MODE_CAPABILITY = 9;
    public static final int FLAG_INDEX_TLV_FW_DOWNLOAD_INFO_CAPABILITY = 10;

    /**
     * Stored as a long so that a set top bit (bit 31) does not turn the value negative, as it
     * would in an int.
     */
    private final long value;

    public SbtDeviceCapabilities(long value) {
        // Checked against the unsigned 32-bit range before the field is set, so every instance
        // holds a value in 0..0xFFFFFFFF.
        ArgUtils.assertUInt32(value);

        this.value = value;
    }

    public long getValue() {
        return value;
    }

    /**
     * Each accessor tests the single bit at its FLAG_INDEX position. For instance, if only bits 0
     * and 2 are set, isPinCapability and isPreloaderCapability return true and isRfidCapability
     * returns false.
     */
    public boolean isPinCapability() { return BitUtils.isBitSet(value, FLAG_INDEX_PIN_CAPABILITY); }
    public boolean isRfidCapability() { return BitUtils.isBitSet(value, FLAG_INDEX_RFID_CAPABILITY); }
    public boolean isPreloaderCapability() { return BitUtils.isBitSet(value, FLAG_INDEX_PRELOADER_CAPABILITY); }
    public boolean isPrivacyCapability() { return BitUtils.isBitSet(value, FLAG_INDEX_PRIVACY_CAPABILITY); }
    public boolean isPassageModeCapability() { return BitUtils.isBitSet(value, FLAG_INDEX_PASSAGE_MODE_CAPABILITY); }
    public boolean isTlvLoginCapability() { return BitUtils.isBitSet(value, FLAG_INDEX_TLV_LOGIN_CAPABILITY); }
    public boolean isInvitationCapability() { return BitUtils.isBitSet(value, FLAG_INDEX_INVITATION_CAPABILITY); }
    public boolean isDoorStatusCapability() { return BitUtils.isBitSet(value, FLAG_INDEX_DOOR_STATUS_CAPABILITY); }
    public boolean isFingerprintCapability() { return BitUtils.isBitSet(value, FLAG_INDEX_FINGERPRINT_CAPABILITY); }
    public boolean isEnterDownloadModeCapability() { return BitUtils.isBitSet(value, FLAG_INDEX_ENTER_DOWNLOAD_MODE_CAPABILITY); }
    public boolean isTlvFwDownloadInfoCapability() { return BitUtils.isBitSet(value, FLAG_INDEX_TLV_FW_DOWNLOAD_INFO_CAPABILITY); }

}
