/*
 * Packs the advertised system state into one 16-bit integer and reads it back. Decode checks the
 * range and fixed prefix first, then pulls each field from its bits into the builders. Encode
 * starts from the prefix and ORs each field into place. The two are inverse over valid input.
 */
package com.valmerel.io.simplybt.core.model.device.codec;

import com.valmerel.iclc.io.codec.ISimpleCodec;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.BitUtils;
import com.valmerel.iclc.utils.lang.IntConstants;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceBatteryLevel;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceOpenModesState;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceOperationalMode;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceSystemState;

/**
 * Codec for {@link SbtDeviceSystemState} as the 16-bit value that a device advertises and reports
 * in its info. The high nibble is fixed to 0xE; from the LSB on: b0-b1 operational mode (0 normal,
 * 1 master, 2 offline), b2 passage mode, b3 light passage mode, b4 privacy mode, b5 VIP mode, b6-b8
 * battery level, b9 auxiliary battery low, b10 invitation pending, b11 door closed.
 */
public class SbtDeviceSystemStateCodec implements ISimpleCodec<SbtDeviceSystemState, Integer> {

    /**
     * Bits 12 to 15 are fixed and must equal 0xE on decode.
     */
    protected static final int FIXED_BITS_MASK = 0xF000;

    /**
     * The fixed prefix, also used as encode's starting value, so every encoded state lies in
     * 0xE000 to 0xEFFF.
     */
    protected static final int FIXED_BITS_VALUE = 0xE000;

    /**
     * The battery class starts at bit 6 and takes three bits, b6 to b8.
     */
    protected static final int OFFSET_BATTERY_LEVEL = 6;

    /**
     * Three bits give a range of 0 to 7, enough for the named battery classes 0 to 6.
     */
    protected static final int MASK_BATTERY_LEVEL = 0x7;

    /**
     * For example 0xE885 passes both checks and decodes to MASTER (b0), passage mode normal (b2),
     * battery LEVEL_OK ((0xE885 >> 6) & 7 = 2) and door closed (b11).
     */
    @Override
    public SbtDeviceSystemState decode(final Integer value) throws IllegalArgumentException, CodecException {
        // A null input fails the argument check before any decoding starts.
        ArgUtils.assertNotNull(value);

        // Out-of-range input such as -1 or 0x10000 throws InvalidInputException, not
        // IllegalArgumentException, because it is bad data rather than a bad call.
        if (!IntConstants.isUInt16(value)) {
            throw new InvalidInputException("value out of range: " + value);
        }
        // Checked before any field is read. For example, 0xD001 is rejected here even though its
        // low bits would decode.
        if ((value & FIXED_BITS_MASK) != FIXED_BITS_VALUE) {
            throw new InvalidInputException("prefix mismatch: " + HexStringUtils.uint16ToHexString(value));
        }

        // The two-bit field can hold 3, which matches no mode. In that case operationalMode stays
        // null and the check below throws.
        SbtDeviceOperationalMode operationalMode = null;
        for (final SbtDeviceOperationalMode mode : SbtDeviceOperationalMode.values()) {
            if (mode.getValue() == (value & 0x3)) {
                operationalMode = mode;
            }
        }
        if (operationalMode == null) {
            throw new InvalidInputException("unknown operational mode: " + HexStringUtils.uint16ToHexString(value));
        }

        // Bits 2 to 5 become the four open mode flags, one bit each.
        final SbtDeviceOpenModesState openModesState = new SbtDeviceOpenModesState.Builder()
                .setPassageModeNormal(BitUtils.isBitSet(value, 2))
                .setPassageModeLight(BitUtils.isBitSet(value, 3))
                .setPrivacyMode(BitUtils.isBitSet(value, 4))
                .setVipMode(BitUtils.isBitSet(value, 5))
                .build();

        // The battery class is decoded to a new instance, not a shared constant, so compare
        // classes by value and not by reference.
        return new SbtDeviceSystemState.Builder()
                .setOperationalMode(operationalMode)
                .setOpenModesState(openModesState)
                .setBatteryLevel(new SbtDeviceBatteryLevel((value >> OFFSET_BATTERY_LEVEL) & MASK_BATTERY_LEVEL))
                .setAuxBatteryLow(BitUtils.isBitSet(value, 9))
                .setInvitationPending(BitUtils.isBitSet(value, 10))
                .setDoorStatusClosed(BitUtils.isBitSet(value, 11))
                .build();
    }

    /**
     * Rebuilds the integer in the reverse order of decode. The SbtDeviceSystemState built by
     * decode for 0xE885 encodes back to 0xE885.
     */
    @Override
    public Integer encode(final SbtDeviceSystemState value) throws IllegalArgumentException, CodecException {
        ArgUtils.assertNotNull(value);

        // Starting from the prefix means the fixed nibble is always set, whatever the fields hold.
        int tmp = FIXED_BITS_VALUE;

        // Mode values 0 to 2 fit bits 0 and 1, so the OR never reaches the open mode bits.
        tmp |= value.getOperationalMode().getValue();

        final SbtDeviceOpenModesState openModes = value.getOpenModesState();
        if (openModes.isPassageModeNormal()) tmp = BitUtils.setBit(tmp, 2);
        if (openModes.isPassageModeLight()) tmp = BitUtils.setBit(tmp, 3);
        if (openModes.isPrivacyMode()) tmp = BitUtils.setBit(tmp, 4);
        if (openModes.isVipMode()) tmp = BitUtils.setBit(tmp, 5);

        // A class above 7 would spill past b8 into the auxiliary battery bit, so it throws
        // instead. For example, 8 << 6 would set bit 9.
        final int batteryLevel = value.getBatteryLevel().getValue();
        if (batteryLevel > MASK_BATTERY_LEVEL) {
            throw new InvalidInputException("battery level out of range: " + value.getBatteryLevel());
        }
        // Example: LEVEL_OK (2) shifted by 6 gives 0x80, which sets only bit 7.
        tmp |= batteryLevel << OFFSET_BATTERY_LEVEL;

        if (value.isAuxBatteryLow()) tmp = BitUtils.setBit(tmp, 9);
        if (value.isInvitationPending()) tmp = BitUtils.setBit(tmp, 10);
        if (value.isDoorStatusClosed()) tmp = BitUtils.setBit(tmp, 11);

        // Only bits set above are non-zero, so the result is always between 0xE000 and 0xEFFF.
        return tmp;
    }
}
