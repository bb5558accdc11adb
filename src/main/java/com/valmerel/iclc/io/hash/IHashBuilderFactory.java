package com.valmerel.iclc.io.hash;

/**
 * Creates CRC hash builders.
 */
public interface IHashBuilderFactory {

	/**
	 * @param polynomial the CRC-8 polynomial, for example 0x31
	 * @param initialValue the register's starting value
	 * @param reverse <code>true</code> to reflect input bytes and the result (LSB first)
	 */
	IHashBuilder createCrc8HashBuilder(int polynomial, int initialValue, boolean reverse) throws IllegalArgumentException;

	/**
	 * @param initialValue the register's starting value, for example 0xFFFF
	 * @param reverse <code>true</code> to reflect input bytes and the result (LSB first)
	 * @param littleEndian <code>true</code> to output the least significant byte first
	 */
	IHashBuilder createCrc16CcittHashBuilder(int initialValue, boolean reverse, boolean littleEndian) throws IllegalArgumentException;
}
