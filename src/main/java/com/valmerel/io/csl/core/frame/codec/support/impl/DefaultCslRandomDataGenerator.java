/*
 * Fills a new array of the requested size from one SecureRandom that the instance keeps, and
 * returns it wrapped.
 */
package com.valmerel.io.csl.core.frame.codec.support.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csl.core.frame.codec.support.ICslDataGenerator;

import java.security.SecureRandom;

/**
 * Creates blocks of secure random bytes.
 */
public class DefaultCslRandomDataGenerator implements ICslDataGenerator {

	private final SecureRandom random = new SecureRandom();

	@Override
	public UBytes createDataBlock(final int size) throws IllegalArgumentException {
		// The size must pass the unsigned check before anything is allocated. A size of 0 gives an
		// empty block.
		ArgUtils.assertUInt(size);
		final byte[] data = new byte[size];
		random.nextBytes(data);
		// The array is created in this call and not kept afterwards, so the returned block is its
		// only holder.
		return UBytes.createUnsafe(data);
	}
}
