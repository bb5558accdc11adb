/*
 * Fixes a bitwise CRC builder to 16 bits and the 0x1021 polynomial, leaving initial value,
 * reflection and output byte order to the caller.
 */
package com.valmerel.iclc.io.hash.impl;

/**
 * CRC-16 over the CCITT polynomial 0x1021, computed bit by bit; no final XOR. With initial value
 * 0xFFFF it is CRC-16/CCITT-FALSE, or CRC-16/MCRF4XX when reversed.
 */
public class DirectCrc16CcittHashBuilder extends AbstractCrcHashBuilder {

	/**
	 * Public so that callers and tests can check the polynomial this builder uses without
	 * constructing one.
	 */
	public static final int POLYNOMIAL = 0x1021;

	/**
	 * @param initialValue the register's starting value
	 * @param reverse <code>true</code> to reflect input bytes and the result (LSB first)
	 * @param littleEndian <code>true</code> to output the least significant byte first
	 */
	public DirectCrc16CcittHashBuilder(final int initialValue, final boolean reverse, final boolean littleEndian) throws IllegalArgumentException {
		// Width 16 and POLYNOMIAL are fixed, and the fourth argument 0 gives the no-final-XOR
		// behaviour the class comment states.
		super(16, POLYNOMIAL, initialValue, 0, reverse, littleEndian);
	}
}
