/*
 * Chooses the CRC builders for the hash factory interface: each create method passes its arguments
 * to a bitwise builder constructor and returns that builder.
 */
package com.valmerel.iclc.io.hash.impl;

import com.valmerel.iclc.io.hash.IHashBuilder;
import com.valmerel.iclc.io.hash.IHashBuilderFactory;

/**
 * Creates the bitwise CRC builders of this package.
 */
public class DefaultHashBuilderFactory implements IHashBuilderFactory {

	@Override
	public IHashBuilder createCrc8HashBuilder(final int polynomial, final int initialValue, final boolean reverse) throws IllegalArgumentException {
		// Each call returns a new builder, so callers never share register state; argument checks
		// are left to the builder's constructor.
		return new DirectCrc8HashBuilder(polynomial, initialValue, reverse);
	}

	@Override
	public IHashBuilder createCrc16CcittHashBuilder(final int initialValue, final boolean reverse, final boolean littleEndian) throws IllegalArgumentException {
		// The littleEndian flag sets only the byte order of the two-byte result and is passed
		// through unchanged.
		return new DirectCrc16CcittHashBuilder(initialValue, reverse, littleEndian);
	}
}
