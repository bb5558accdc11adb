/*
 * Fixes a bitwise CRC builder to 8 bits and leaves polynomial, initial value and reflection to the
 * caller.
 */
package com.valmerel.iclc.io.hash.impl;

/**
 * CRC-8 over the given polynomial, computed bit by bit; no final XOR. With polynomial 0x31, initial
 * value 0 and reverse set it is the CRC-8 of 1-Wire devices.
 */
public class DirectCrc8HashBuilder extends AbstractCrcHashBuilder {

	public DirectCrc8HashBuilder(final int polynomial, final int initialValue, final boolean reverse) throws IllegalArgumentException {
		// Output byte order is passed as false because a one-byte result has no byte order to
		// choose.
		super(8, polynomial, initialValue, 0, reverse, false);
	}
}
