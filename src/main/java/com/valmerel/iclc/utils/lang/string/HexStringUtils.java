/*
 * Converts between numbers or byte arrays and hex text. Formatting looks up upper-case digits in a
 * table; parsing first strips "0x" prefixes and separators (cleanHexString), then reads two digits
 * per byte (plainHexStringToByteArr). The size-checked parsers run the plain parser and then
 * compare the byte count.
 */
package com.valmerel.iclc.utils.lang.string;

import com.valmerel.iclc.utils.lang.ArgUtils;

/**
 * Hex text to and from numbers and byte arrays. Formatting writes upper-case digits; parsing takes
 * either case.
 * <ul>
 * <li>"simple" forms are plain digits: {@code 0A}, {@code 0A1BFF};</li>
 * <li>the other forms mark values with {@code 0x}: {@code 0x0A}, {@code [0x0A, 0x1B]};</li>
 * <li>"plain" hex strings hold digits only, two a byte; other hex strings may also hold
 * {@code 0x} prefixes and separators (white space, ':', '-', ',', '[' and ']').</li>
 * </ul>
 */
public final class HexStringUtils {

	public static final String HEX_PREFIX = "0x";

	/**
	 * Digit table indexed by a nibble value from 0 to 15.
	 */
	private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

	private HexStringUtils() {
	}

	/**
	 * Writes the low digitCount nibbles, most significant first. For value 0x0A1B and 4 digits, i
	 * runs 3..0 and picks 0, A, 1, B, giving "0A1B". Higher bits are dropped.
	 */
	private static String toDigits(final long value, final int digitCount) {
		final char[] chars = new char[digitCount];
		for (int i = digitCount - 1; i >= 0; i--) {
			chars[digitCount - 1 - i] = DIGITS[(int) ((value >>> (4 * i)) & 0x0F)];
		}
		return new String(chars);
	}

	/** @return the low 8 bits as two digits, for example "0A" */
	public static String uint8ToSimpleHexString(final int value) {
		// The mask keeps a byte passed in as a sign-extended int in range. For example, byte -1
		// arrives as int -1, is masked to 255 and prints "FF".
		return toDigits(value & 0xFF, 2);
	}

	/** @return the low 8 bits as "0x" and two digits, for example "0x0A" */
	public static String uint8ToHexString(final int value) {
		return HEX_PREFIX + uint8ToSimpleHexString(value);
	}

	/** @return the low 16 bits as "0x" and four digits, for example "0x0A1B" */
	public static String uint16ToHexString(final int value) {
		return HEX_PREFIX + toDigits(value & 0xFFFF, 4);
	}

	/** @return the low 32 bits as "0x" and eight digits */
	public static String uint32ToHexString(final long value) {
		return HEX_PREFIX + toDigits(value & 0xFFFFFFFFL, 8);
	}

	/** @return the bytes as plain digits, for example "0A1BFF" */
	public static String ubyteArrToSimpleHexString(final byte[] data) throws IllegalArgumentException {
		ArgUtils.assertNotNull(data);
		// Each byte takes two characters, so the builder is sized to avoid regrowing.
		final StringBuilder sb = new StringBuilder(data.length * 2);
		// Each byte is widened to a sign-extended int; uint8ToSimpleHexString masks it back to
		// 0..255.
		for (final byte b : data) {
			sb.append(uint8ToSimpleHexString(b));
		}
		return sb.toString();
	}

	/** @return the bytes as a list, for example "[0x0A, 0x1B]" */
	public static String ubyteArrToHexString(final byte[] data) throws IllegalArgumentException {
		ArgUtils.assertNotNull(data);
		final StringBuilder sb = new StringBuilder("[");
		for (int i = 0; i < data.length; i++) {
			// A comma goes before every element but the first. An empty array gives "[]".
			if (i > 0) {
				sb.append(", ");
			}
			sb.append(uint8ToHexString(data[i]));
		}
		return sb.append(']').toString();
	}

	/**
	 * @return the string without "0x" prefixes and separators, leaving the digits (and anything
	 *         that is neither, which parsing then rejects)
	 */
	public static String cleanHexString(final String hexString) throws IllegalArgumentException {
		ArgUtils.assertNotNull(hexString);
		// Prefixes are removed before separators. For example, "[0x0A, 0x1B]" becomes "[0A, 1B]"
		// and then "0A1B". Any other character, such as 'G', stays for the parser to reject.
		return hexString.replaceAll("0[xX]", "").replaceAll("[\\s:,\\-\\[\\]]", "");
	}

	/**
	 * Parses hex text that may hold "0x" prefixes and separators, for example "F0 03 F0".
	 *
	 * @throws IllegalArgumentException if the text holds anything else, or an odd number of digits
	 */
	public static byte[] hexStringToByteArr(final String hexString) throws IllegalArgumentException {
		return plainHexStringToByteArr(cleanHexString(hexString));
	}

	/**
	 * Like {@link #hexStringToByteArr(String)}, and the result must hold {@code expSize} bytes.
	 */
	public static byte[] hexStringToByteArr(final String hexString, final int expSize) throws IllegalArgumentException {
		return plainHexStringToByteArr(cleanHexString(hexString), expSize, true);
	}

	/**
	 * Parses digits only, two a byte, for example "f003f0".
	 *
	 * @throws IllegalArgumentException on any other character or an odd number of digits
	 */
	public static byte[] plainHexStringToByteArr(final String hexString) throws IllegalArgumentException {
		ArgUtils.assertNotNull(hexString);
		final int len = hexString.length();
		// The digit count is checked before any digit is parsed. For example, "ABC" fails here,
		// while an empty string passes and gives an empty array.
		if ((len % 2) != 0) {
			throw new IllegalArgumentException("odd number of hex digits: " + len);
		}
		final byte[] data = new byte[len / 2];
		for (int i = 0; i < data.length; i++) {
			// Character.digit returns -1 for a character that is not a digit in radix 16, and
			// accepts both cases. For example, "f0" gives hi 15 and lo 0.
			final int hi = Character.digit(hexString.charAt(2 * i), 16);
			final int lo = Character.digit(hexString.charAt((2 * i) + 1), 16);
			if ((hi < 0) || (lo < 0)) {
				throw new IllegalArgumentException("invalid hex digit at " + (2 * i) + ": " + hexString);
			}
			// The high nibble is shifted into the top four bits. For example, hi 15 and lo 0 give
			// 0xF0, stored as the byte -16.
			data[i] = (byte) ((hi << 4) | lo);
		}
		return data;
	}

	/**
	 * Like {@link #plainHexStringToByteArr(String)}, with a size check.
	 *
	 * @param expSize the number of bytes expected
	 * @param exactSize <code>true</code>: the result must hold exactly {@code expSize} bytes;
	 *                  <code>false</code>: at most {@code expSize}
	 */
	public static byte[] plainHexStringToByteArr(final String hexString, final int expSize, final boolean exactSize) throws IllegalArgumentException {
		final byte[] data = plainHexStringToByteArr(hexString);
		// With exactSize false, expSize is only an upper limit. For example, "0102" with expSize 4
		// passes with 2 bytes; with exactSize true it fails.
		if (exactSize ? (data.length != expSize) : (data.length > expSize)) {
			throw new IllegalArgumentException("invalid data size - exp: " + expSize + ", got: " + data.length);
		}
		return data;
	}
}
