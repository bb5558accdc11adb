/*
 * Tests, sets and clears single bits in int and long values. Each method first checks the bit
 * index against the width of its type, so an index outside it throws IllegalArgumentException.
 * Without that check, Java's shift operators would silently use only the low bits of the index
 * (for example 1 << 33 acts as 1 << 1).
 */
package com.valmerel.iclc.utils.lang;

/**
 * Single-bit tests and changes; bit 0 is the least significant.
 */
public final class BitUtils {

	private BitUtils() {
	}

	public static boolean isBitSet(final long value, final int bitIndex) throws IllegalArgumentException {
		ArgUtils.assertInRange(bitIndex, 0, 63);
		// The unsigned shift brings the tested bit down to position 0 without sign fill. For
		// example, value -1 with bitIndex 63 gives 1, so the method returns true.
		return ((value >>> bitIndex) & 1L) != 0;
	}

	public static int setBit(final int value, final int bitIndex) throws IllegalArgumentException {
		ArgUtils.assertInRange(bitIndex, 0, 31);
		// For example, setBit(0b0100, 0) gives 0b0101. Setting bit 31 makes the int negative,
		// because that is the sign bit.
		return value | (1 << bitIndex);
	}

	public static long setBit(final long value, final int bitIndex) throws IllegalArgumentException {
		ArgUtils.assertInRange(bitIndex, 0, 63);
		return value | (1L << bitIndex);
	}

	public static int clearBit(final int value, final int bitIndex) throws IllegalArgumentException {
		ArgUtils.assertInRange(bitIndex, 0, 31);
		// The inverted mask keeps every bit but the chosen one. For example, clearBit(0b0111, 1)
		// gives 0b0101.
		return value & ~(1 << bitIndex);
	}

	public static long clearBit(final long value, final int bitIndex) throws IllegalArgumentException {
		ArgUtils.assertInRange(bitIndex, 0, 63);
		return value & ~(1L << bitIndex);
	}
}
