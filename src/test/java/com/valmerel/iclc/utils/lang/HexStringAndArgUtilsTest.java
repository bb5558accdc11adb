/*
 * Exercises the hex string helpers in both directions, and the argument checks in ArgUtils. Each
 * rejected value is expected to throw IllegalArgumentException, and the last line shows the upper
 * bound accepted by the unsigned 32-bit check.
 */
package com.valmerel.iclc.utils.lang;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;

import org.junit.Test;

public class HexStringAndArgUtilsTest {

	@Test
	public void hexStringsParseAndFormat() {
		// The separated form accepts spaces, an 0x prefix and lower case, so "F0 03 0xf0" yields
		// the three bytes F0, 03, F0.
		assertArrayEquals(new byte[] { (byte) 0xF0, 0x03, (byte) 0xF0 }, HexStringUtils.hexStringToByteArr("F0 03 0xf0"));
		assertEquals(UBytes.createFromHexString("0A:1B"), UBytes.createFromPlainHexString("0a1b"));
		assertEquals("0A1BFF", HexStringUtils.ubyteArrToSimpleHexString(new byte[] { 0x0A, 0x1B, (byte) 0xFF }));
		assertEquals("0x0A1B", HexStringUtils.uint16ToHexString(0x0A1B));

		// The plain form has no separators, and a character outside the hex digits makes the whole
		// call throw.
		assertThrows(IllegalArgumentException.class, () -> HexStringUtils.plainHexStringToByteArr("0G"));
		// Three digits cannot make whole bytes, so an odd-length plain string is rejected just
		// like a bad digit.
		assertThrows(IllegalArgumentException.class, () -> HexStringUtils.plainHexStringToByteArr("ABC"));
		// The string holds two bytes but 3 is passed as the second argument, and that mismatch
		// throws.
		assertThrows(IllegalArgumentException.class, () -> HexStringUtils.hexStringToByteArr("0A 1B", 3));
	}

	@Test
	public void argumentChecksReject() {
		assertThrows(IllegalArgumentException.class, () -> ArgUtils.assertNotNull(null));
		assertThrows(IllegalArgumentException.class, () -> ArgUtils.assertUInt8(256));
		assertThrows(IllegalArgumentException.class, () -> ArgUtils.assertInRange(5, 0, 4));
		assertThrows(IllegalArgumentException.class, () -> ArgUtils.assertArraySize(new byte[15], 16));
		assertThrows(IllegalArgumentException.class, () -> ArgUtils.assertArrayNotNull(new String[] { "a", null }));
		// The largest unsigned 32-bit value, held in a long, passes without throwing, so the
		// check's range runs up to 0xFFFFFFFF inclusive.
		ArgUtils.assertUInt32(0xFFFFFFFFL);
	}
}
