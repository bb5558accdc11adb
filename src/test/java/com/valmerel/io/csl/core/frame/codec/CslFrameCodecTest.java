/*
 * Checks the version 2 CSL frame codecs in two layers. A frame codec (raw or AES) turns a CslFrame
 * into a CslCipheredFrame, and the shared wire codec turns that into bytes and back. The tests
 * trace a raw frame to its exact header bytes and feed the wire codec a damaged frame, a truncated
 * frame and a version 1 frame. They also check that the AES codec hides the payload, appends a MAC
 * and rejects any change to payload, header or signature key. All frames come from dataFrame, so
 * each carries session ID 0x1234 and TA number 7.
 */
package com.valmerel.io.csl.core.frame.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import com.valmerel.iclc.cipher.KeyUtils;
import com.valmerel.iclc.io.codec.exception.IncompleteInputDataException;
import com.valmerel.iclc.io.codec.exception.InvalidChecksumException;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csl.core.crypto.codec.impl.DefaultCslAesFrameCodec;
import com.valmerel.io.csl.core.frame.CslCipheredFrame;
import com.valmerel.io.csl.core.frame.CslCipheredFrameHeader;
import com.valmerel.io.csl.core.frame.CslFrame;
import com.valmerel.io.csl.core.frame.CslFrameHeader;
import com.valmerel.io.csl.core.frame.CslProtocolVersion;
import com.valmerel.io.csl.core.frame.CslSessionID;
import com.valmerel.io.csl.core.frame.CslTaNumber;
import com.valmerel.io.csl.core.frame.ECslFrameType;
import com.valmerel.io.csl.core.frame.codec.exception.UnsupportedCslFrameVersionException;
import com.valmerel.io.csl.core.frame.codec.impl.DefaultCslFrameCodecFactory;
import com.valmerel.io.csl.core.frame.impl.DefaultCslFrameFactory;

import java.util.Arrays;

import javax.crypto.SecretKey;

import org.junit.Test;

public class CslFrameCodecTest {

	/**
	 * Appears on the wire as the bytes 12 34, right after the flags byte.
	 */
	private static final CslSessionID SID = new CslSessionID(0x1234);

	private final ICslFrameCodecFactory factory = new DefaultCslFrameCodecFactory(CslProtocolVersion.V2);
	/**
	 * Built by the V2 factory, so it writes version 2 frames and, as the second test shows,
	 * refuses to decode version 1 ones.
	 */
	private final ICslCipheredFrameCodec wire = factory.createCipheredFrameCodec();

	private static CslFrame dataFrame(final String payload) throws Exception {
		// The payload is the text's bytes in the platform charset; the ASCII payloads used here
		// give one byte per character.
		return new DefaultCslFrameFactory().createRequestDataFrame(SID, new CslTaNumber(7), UBytes.create(payload.getBytes()));
	}

	/**
	 * Every byte of the 16-byte AES-128 key equals fill, so key(1), key(2) and key(3) are three
	 * distinct keys.
	 */
	private static SecretKey key(final int fill) {
		final byte[] data = new byte[16];
		Arrays.fill(data, (byte) fill);
		return KeyUtils.createAes128Key(data);
	}

	@Test
	public void rawFrameRoundTripsInTheHeaderLayout() throws Exception {
		final ICslFrameCodec raw = factory.createRawFrameCodec();
		final CslFrame frame = dataFrame("abc");
		// For "abc" the array is 11 bytes: a 7-byte header, one byte at index 7 that the test
		// leaves unchecked, and the payload from index 8.
		final byte[] bytes = wire.encode(raw.encode(frame));
		// flags 0x22: version 2, request, type DATA (1); then session ID, payload size, TA number
		assertArrayEquals(UBytes.createFromHexString("22 12 34 00 03 00 07").toArray(), Arrays.copyOf(bytes, 7));
		assertArrayEquals("abc".getBytes(), Arrays.copyOfRange(bytes, 8, bytes.length));
		assertEquals(frame, raw.decode(wire.decode(bytes)));
	}

	@Test
	public void damagedShortOrForeignFramesAreRejected() throws Exception {
		final byte[] bytes = wire.encode(factory.createRawFrameCodec().encode(dataFrame("abc")));
		final byte[] damaged = bytes.clone();
		// Flips the low bit of the session ID's second byte (0x34 becomes 0x35), which the wire
		// codec reports as a checksum failure.
		damaged[2] ^= 0x01;
		assertThrows(InvalidChecksumException.class, () -> wire.decode(damaged));
		// Dropping the last payload byte leaves fewer bytes than the payload size of 3 announced
		// in the header.
		assertThrows(IncompleteInputDataException.class, () -> wire.decode(Arrays.copyOf(bytes, bytes.length - 1)));
		final DefaultCslFrameCodecFactory v1 = new DefaultCslFrameCodecFactory(CslProtocolVersion.V1);
		final byte[] v1Bytes = v1.createCipheredFrameCodec().encode(v1.createRawFrameCodec().encode(dataFrame("abc")));
		// The V1 bytes are well formed for their own version; the V2 wire codec rejects them for
		// the version alone.
		assertThrows(UnsupportedCslFrameVersionException.class, () -> wire.decode(v1Bytes));
	}

	@Test
	public void aesFrameRoundTripsAndRejectsTampering() throws Exception {
		final ICslFrameCodec aes = new DefaultCslAesFrameCodec(factory.createCipheredFrameHeaderCodec(), key(1), key(2));
		final CslFrame frame = dataFrame("open the door");
		final CslCipheredFrame ciphered = aes.encode(frame);
		// The plaintext "open the door" is 13 bytes and the payload is 13 plus MAC_SIZE, so the
		// ciphertext keeps the plaintext length and the MAC follows it.
		final UBytes cipherText = ciphered.getPayload().subBytes(0, 13);
		assertEquals(13 + DefaultCslAesFrameCodec.MAC_SIZE, ciphered.getPayload().length());
		assertNotEquals(frame.getPayload().getRawData(), cipherText);
		final byte[] bytes = wire.encode(ciphered);
		assertEquals(frame, aes.decode(wire.decode(bytes)));

		// a flipped payload bit passes the header checksum but not the signature
		final byte[] tampered = bytes.clone();
		// Index 8 is the first ciphertext byte on the wire, the same offset where the raw frame's
		// payload starts in the first test.
		tampered[8] ^= 0x01;
		assertThrows(InvalidChecksumException.class, () -> aes.decode(wire.decode(tampered)));
		// the signature covers the header: the same payload under another TA number is rejected
		final CslCipheredFrame moved = new CslCipheredFrame(new CslCipheredFrameHeader(
				new CslFrameHeader(false, ECslFrameType.DATA, SID, new CslTaNumber(8)), CslProtocolVersion.V2,
				ciphered.getHeader().getPayloadSize()), ciphered.getPayload());
		// Only the TA number differs (8 instead of 7); the flags, session ID, payload size and
		// payload bytes are those of the original ciphered frame.
		assertThrows(InvalidChecksumException.class, () -> aes.decode(moved));
		// another signature key does not verify it either
		final ICslFrameCodec otherKeys = new DefaultCslAesFrameCodec(factory.createCipheredFrameHeaderCodec(), key(1), key(3));
		// The cipher key key(1) still matches; only the second key differs, so the MAC check alone
		// fails.
		assertThrows(InvalidChecksumException.class, () -> otherKeys.decode(ciphered));
	}
}
