/*
 * Encodes a ping request with a 3-byte payload, checks its length, flags, IDs and length bytes,
 * and decodes it back; it does the same for an empty response. The second test flips, drops and
 * misstates bytes and expects the decoder or encoder to reject each.
 */
package com.valmerel.io.csr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.valmerel.iclc.io.codec.exception.InvalidChecksumException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csr.core.cmd.classes.system.CsrSystemClassConstants;
import com.valmerel.io.csr.core.frame.CsrFrame;
import com.valmerel.io.csr.core.frame.CsrHeader;
import com.valmerel.io.csr.core.frame.codec.ICsrFrameCodec;
import com.valmerel.io.csr.core.frame.codec.impl.DefaultCsrFrameCodecFactory;
import com.valmerel.io.csr.core.frame.impl.DefaultCsrRequestFrameFactory;

import org.junit.Test;

/**
 * The CSR frame layout: a six-byte header with its CRC-8, the payload and its CRC-16.
 */
public class CsrFrameCodecTest {

    private final ICsrFrameCodec codec = new DefaultCsrFrameCodecFactory().createFrameCodec();

    private final CsrFrame ping = new DefaultCsrRequestFrameFactory().createRequest(
            CsrSystemClassConstants.CLASS_ID, CsrSystemClassConstants.CMD_ID_PING,
            UBytes.createUnsafe(new byte[] { 0x12, 0x34, 0x56 }));

    @Test
    public void frameRoundTripsAndEmptyPayloadHasNoCrc() throws Exception {
        final byte[] encoded = codec.encode(ping);

        // flags, class id, cmd id, length (little endian), header CRC, payload, payload CRC
        assertEquals(6 + 3 + 2, encoded.length);
        // Flags are 0 for a request; the empty response below has 1 here.
        assertEquals(0x00, encoded[0]);
        assertEquals(CsrSystemClassConstants.CLASS_ID.getValue(), encoded[1] & 0xFF);
        assertEquals(CsrSystemClassConstants.CMD_ID_PING.getValue(), encoded[2] & 0xFF);
        // Payload length 3 in little-endian order: low byte at index 3, high byte at index 4.
        assertEquals(3, encoded[3]);
        assertEquals(0, encoded[4]);
        assertEquals(ping, codec.decode(encoded));

        final CsrHeader emptyResponse = new CsrHeader.Builder(ping.getHeader())
                .setResponse(true).setPayloadLength(0).build();
        final byte[] emptyEncoded = codec.encode(new CsrFrame(emptyResponse, UBytes.EMPTY));
        // With no payload the frame ends after the header CRC, at 6 bytes.
        assertEquals(6, emptyEncoded.length);
        assertEquals(0x01, emptyEncoded[0]);
        assertEquals(emptyResponse, codec.decode(emptyEncoded).getHeader());
    }

    @Test
    public void corruptFramesAreRejected() throws Exception {
        final byte[] encoded = codec.encode(ping);

        final byte[] badPayload = encoded.clone();
        // Index 7 is the second payload byte (the payload spans indexes 6 to 8), so only the
        // payload CRC-16 can catch the change.
        badPayload[7] ^= 0x01;
        assertThrows(InvalidChecksumException.class, () -> codec.decode(badPayload));

        final byte[] badHeader = encoded.clone();
        // Index 2 is the command ID, which the header CRC-8 covers.
        badHeader[2] ^= 0x01;
        assertThrows(InvalidChecksumException.class, () -> codec.decode(badHeader));

        final byte[] truncated = new byte[encoded.length - 1];
        System.arraycopy(encoded, 0, truncated, 0, truncated.length);
        // A frame missing the last byte of its payload CRC is reported as invalid input, not as a
        // checksum failure.
        assertThrows(InvalidInputException.class, () -> codec.decode(truncated));

        // a header that announces another length than the payload it goes with
        final CsrHeader lying = new CsrHeader.Builder(ping.getHeader()).setPayloadLength(2).build();
        // The encoder compares the announced length of 2 with the 3 payload bytes and refuses the
        // frame.
        assertThrows(InvalidInputException.class, () -> codec.encode(new CsrFrame(lying, ping.getPayloadData())));
    }
}
