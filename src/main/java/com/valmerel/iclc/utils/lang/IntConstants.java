/*
 * Upper bounds of the unsigned integer widths the protocols encode (4, 8, 16, 24 and 32 bits) and
 * range tests on them. The tests take long, so values beyond the int range can be checked without
 * overflow.
 */
package com.valmerel.iclc.utils.lang;

/**
 * Bounds of the unsigned integer sizes used by the protocols, and range tests on them.
 */
public final class IntConstants {

	public static final int UINT4_MAX = 0x0F;
	public static final int UINT8_MAX = 0xFF;
	public static final int UINT16_MAX = 0xFFFF;
	public static final int UINT24_MAX = 0xFFFFFF;
	/**
	 * Declared long because 2^32 - 1 does not fit in a signed int.
	 */
	public static final long UINT32_MAX = 0xFFFFFFFFL;

	private IntConstants() {
	}

	public static boolean isUInt4(final long value) {
		// Accepts 0..15. Any negative value fails, whatever its low bits hold.
		return (value >= 0) && (value <= UINT4_MAX);
	}

	public static boolean isUInt8(final long value) {
		return (value >= 0) && (value <= UINT8_MAX);
	}

	public static boolean isUInt16(final long value) {
		return (value >= 0) && (value <= UINT16_MAX);
	}

	public static boolean isUInt32(final long value) {
		return (value >= 0) && (value <= UINT32_MAX);
	}
}
