/*
 * Checks the CRC builders against the standard check input. It compares the byte arrays that
 * create returns for CRC-32, two CRC-16 variants built from one class with different flags, and a
 * CRC-8 built through the factory. It then shows that verify recomputes the hash and fails once a
 * single bit of the stored hash flips.
 */
package com.valmerel.iclc.io.hash;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valmerel.iclc.io.hash.impl.CachedCrc32HashBuilder;
import com.valmerel.iclc.io.hash.impl.DefaultHashBuilderFactory;
import com.valmerel.iclc.io.hash.impl.DirectCrc16CcittHashBuilder;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class CrcHashBuilderTest {

	/**
	 * The ASCII digits 1 to 9 are the customary check string for CRC parameter sets, so each
	 * expected array is that variant's published check value in the byte order the builder emits.
	 */
	private static final byte[] CHECK_INPUT = "123456789".getBytes(StandardCharsets.US_ASCII);

	@Test
	public void crcValuesOfTheCheckInput() {
		// CRC-32
		assertArrayEquals(new byte[] { (byte) 0xCB, (byte) 0xF4, 0x39, 0x26 },
				new CachedCrc32HashBuilder(0x04C11DB7L, 0xFFFFFFFFL, true, false).create(CHECK_INPUT));
		// CRC-16/CCITT-FALSE, then CRC-16/MCRF4XX with its low byte first
		assertArrayEquals(new byte[] { 0x29, (byte) 0xB1 }, new DirectCrc16CcittHashBuilder(0xFFFF, false, false).create(CHECK_INPUT));
		assertArrayEquals(new byte[] { (byte) 0x91, 0x6F }, new DirectCrc16CcittHashBuilder(0xFFFF, true, true).create(CHECK_INPUT));
		// CRC-8/MAXIM
		assertArrayEquals(new byte[] { (byte) 0xA1 }, new DefaultHashBuilderFactory().createCrc8HashBuilder(0x31, 0x00, true).create(CHECK_INPUT));
	}

	@Test
	public void verifyRejectsAChangedHash() {
		// The flags differ from both variants in the first test, so the verify check does not
		// depend on one particular configuration.
		final IHashBuilder crc = new DirectCrc16CcittHashBuilder(0xFFFF, true, false);
		final byte[] hash = crc.create(CHECK_INPUT);
		assertTrue(crc.verify(CHECK_INPUT, hash));
		// The input stays the same and only the lowest bit of the second hash byte changes, so
		// verify has to compare a freshly computed CRC with the given bytes and reject the
		// mismatch.
		hash[1] ^= 1;
		assertFalse(crc.verify(CHECK_INPUT, hash));
	}
}
