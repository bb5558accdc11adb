/*
 * Speeds up the 32-bit CRC by replacing the base class's eight shift steps per byte with one
 * lookup in a 256-entry table filled in the constructor.
 */
package com.valmerel.iclc.io.hash.impl;

/**
 * CRC-32 computed through a table of the 256 byte steps, made once per instance. The result is
 * XORed with the initial value, so polynomial 0x04C11DB7, initial value 0xFFFFFFFF and reverse set
 * give the standard CRC-32.
 */
public class CachedCrc32HashBuilder extends AbstractCrcHashBuilder {

	private final long[] table = new long[256];

	/**
	 * The same flag given to super, kept here because the base class keeps its copy private.
	 */
	private final boolean reverse;

	/**
	 * @param polynomial the CRC-32 polynomial
	 * @param initialValue the register's starting value, also XORed into the result
	 * @param reverse <code>true</code> to reflect input bytes and the result (LSB first)
	 * @param littleEndian <code>true</code> to output the least significant byte first
	 */
	public CachedCrc32HashBuilder(final long polynomial, final long initialValue, final boolean reverse, final boolean littleEndian) throws IllegalArgumentException {
		super(32, polynomial, initialValue, initialValue, reverse, littleEndian);
		this.reverse = reverse;
		for (int i = 0; i < 256; i++) {
			// Calls the base step explicitly because the override needs the table, which is still
			// being filled.
			table[i] = super.updateByte(0, i);
		}
	}

	@Override
	protected long updateByte(final long crc, final int b) {
		if (reverse) {
			// b may be a sign-extended negative byte; the & 0xFF keeps the index in 0..255.
			return (crc >>> 8) ^ table[(int) ((crc ^ b) & 0xFF)];
		}
		return ((crc << 8) & 0xFFFFFFFFL) ^ table[(int) (((crc >>> 24) ^ b) & 0xFF)];
	}
}
