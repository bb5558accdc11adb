/*
 * Pins the byte layout of request frames. It also checks that response frames survive an encode
 * and decode round trip, and that a bad checksum and a bad preamble each raise their own codec
 * exception.
 */
package com.valmerel.io.simplybt.core.frame.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.valmerel.iclc.io.codec.exception.InvalidChecksumException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.simplybt.core.cmd.SbtCmdConstants;
import com.valmerel.io.simplybt.core.frame.SbtRequestFrame;
import com.valmerel.io.simplybt.core.frame.SbtResponseFrame;
import com.valmerel.io.simplybt.core.frame.SbtResponseFrameBatteryInfo;
import com.valmerel.io.simplybt.core.frame.SbtStatus;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceBatteryLevel;

import org.junit.Test;

public class SbtFrameCodecTest {

    @Test
    public void requestFrameHasHeaderPayloadAndCrc8() throws Exception {
        // The timestamp 0x01020304 shows up unchanged as bytes 01 02 03 04 in the header, so it is
        // written big-endian.
        final SbtRequestFrame frame = SbtRequestFrame.createDefault(0x01020304L, SbtCmdConstants.OPCODE_PING,
                UBytes.createFromPlainHexString("AABB"));

        final byte[] encoded = new SbtRequestFrameCodec().encode(frame);

        // preamble, payload length, version, source (app), destination (lock), pad, timestamp,
        // opcode, payload, then the CRC-8 (poly 0x07) of all bytes before it
        assertArrayEquals(UBytes.createFromPlainHexString("A66A00020001020001020304" + "03" + "AABB" + "C3").toArray(),
                encoded);
        // Decoding the encoded bytes gives an equal frame, so encode and decode agree on every
        // field.
        assertEquals(frame, new SbtRequestFrameCodec().decode(encoded));
    }

    @Test
    public void responseFrameRoundTripsAndRejectsCorruption() throws Exception {
        final SbtResponseFrame frame = SbtResponseFrame.createDefault(
                new SbtResponseFrameBatteryInfo(SbtDeviceBatteryLevel.LEVEL_OK, 87),
                SbtStatus.ERROR_USER_INDEX, SbtCmdConstants.OPCODE_TLV_READ_USER_BLOCK, UBytes.createFromPlainHexString("01"));
        final SbtResponseFrameCodec codec = new SbtResponseFrameCodec();
        final byte[] encoded = codec.encode(frame);

        final SbtResponseFrame decoded = codec.decode(encoded);
        assertEquals(frame, decoded);
        assertEquals(SbtDeviceBatteryLevel.LEVEL_OK, decoded.getBatteryInfo().getBatteryLevel());

        // Each corruption starts from its own copy of a valid frame, so the two checks cannot
        // affect each other.
        final byte[] badCrc = encoded.clone();
        // Flipping the lowest bit of the last byte changes only the CRC, so the only possible
        // error is the checksum exception.
        badCrc[badCrc.length - 1] ^= 0x01;
        assertThrows(InvalidChecksumException.class, () -> codec.decode(badCrc));

        final byte[] badPreamble = encoded.clone();
        badPreamble[0] = 0x00;
        // The CRC no longer matches here either, yet the result is InvalidInputException and not a
        // checksum error.
        assertThrows(InvalidInputException.class, () -> codec.decode(badPreamble));
    }
}
