/*
 * Maps a 16-bit protocol-info word to and from a set of capability flags plus a device generation.
 * The high byte is a fixed marker that decode checks and encode writes. The low byte carries the
 * flags at bit indexes 1 to 4 and the generation at indexes 5 and 6, with indexes 0 and 7 unused.
 * CSL support has no bit of its own: decode always sets it, and encode refuses a value without it.
 */
package com.valmerel.io.simplybt.core.model.device.codec;

import com.valmerel.iclc.io.codec.ISimpleCodec;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.BitUtils;
import com.valmerel.iclc.utils.lang.IntConstants;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceGeneration;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceProtocolInfo;

/**
 * Codec for {@link SbtDeviceProtocolInfo}
 */
public class SbtDeviceProtocolInfoCodec implements ISimpleCodec<SbtDeviceProtocolInfo, Integer> {

    /**
     * Selects the high byte; together with FIXED_BITS_VALUE, it makes decode accept only words of
     * the form 0xF1xx.
     */
    protected static final int FIXED_BITS_MASK  = 0xFF00; // 0b1111111100000000

    /**
     * Value of the constant high byte
     */
    protected static final int FIXED_BITS_VALUE = 0xF100; // 0b1111000100000000

    @Override
    public SbtDeviceProtocolInfo decode(final Integer value)
            throws IllegalArgumentException, CodecException {

        ArgUtils.assertNotNull(value);

        // Rejects negative input and input above 0xFFFF before masking, so 0x1F100 cannot pass the
        // prefix check through its low 16 bits matching 0xF100.
        if (!IntConstants.isUInt16(value)) {
            throw new InvalidInputException("value out of range: " + value);
        }

        // For 0xF15E, 0xF15E & 0xFF00 = 0xF100, so it passes; 0xF05E gives 0xF000 and is rejected.
        if ((value & FIXED_BITS_MASK) != FIXED_BITS_VALUE) {
            throw new InvalidInputException(
                    "prefix mismatch: " + HexStringUtils.uint16ToHexString(value));
        }

        final SbtDeviceProtocolInfo.Builder builder = new SbtDeviceProtocolInfo.Builder();

        // LSB -> MSB

        // CSL support is always assumed
        builder.setCslSupported(true);

        // b2 = TLV mode
        builder.setTlvSupported(BitUtils.isBitSet(value, 1));

        // b3 = TLV login
        builder.setTlvLoginSupported(BitUtils.isBitSet(value, 2));

        // b4 = invitation support
        builder.setInvitationSupported(BitUtils.isBitSet(value, 3));

        // b5 = door status support
        builder.setDoorStatusSupported(BitUtils.isBitSet(value, 4));

        // b6, b7 = device gen.
        final int generation = (value >> 5) & 0x3;
        final SbtDeviceGeneration deviceGen;
        // Generations 0 and 1 map to the shared GEN_1 and GEN_2 constants, while 2 and 3 get a new
        // instance; for example, 0xF15E gives (0x5E >> 5) & 3 = 2.
        switch (generation) {
            case 0: deviceGen = SbtDeviceGeneration.GEN_1; break;
            case 1: deviceGen = SbtDeviceGeneration.GEN_2; break;
            default: deviceGen = new SbtDeviceGeneration(generation);
        }
        builder.setDeviceGeneration(deviceGen);

        // b8 = reserved

        return builder.build();
    }

    @Override
    public Integer encode(final SbtDeviceProtocolInfo value)
            throws IllegalArgumentException, CodecException {

        ArgUtils.assertNotNull(value);

        // No bit records CSL, so a value without it could not survive a round trip and is refused.
        if(!value.isCslSupported()) {
            throw new InvalidInputException("mandatory flag  (CSL supported) not set");
        }

        // Starting from the marker means every encoded word has high byte 0xF1 and so passes
        // decode's prefix check.
        int tmp = FIXED_BITS_VALUE;

        if(value.isTlvSupported()) {
            tmp = BitUtils.setBit(tmp, 1);
        }

        if(value.isTlvLoginSupported()) {
            tmp = BitUtils.setBit(tmp, 2);
        }

        if(value.isInvitationSupported()) {
            tmp = BitUtils.setBit(tmp, 3);
        }

        if(value.isDoorStatusSupported()) {
            tmp = BitUtils.setBit(tmp, 4);
        }

        // Only the two low bits of the generation are kept; for example, 5 & 3 = 1, which decodes
        // back as GEN_2.
        tmp |= ((value.getDeviceGeneration().getValue() & 0x3) << 5);

        // b8 = reserved

        return tmp;
    }
}
