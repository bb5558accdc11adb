/*
 * Hash contract that works on raw arrays and IBytes alike. create returns getHashSize bytes for
 * the data, and verify compares a given hash with one created from the data.
 */
package com.valmerel.iclc.io.hash;

import com.valmerel.iclc.utils.lang.array.IBytes;

/**
 * Computes a fixed-size hash (a checksum such as a CRC) over data, and checks data against one.
 */
public interface IHashBuilder {

	/**
	 * @return the size of the hash, in bytes
	 */
	int getHashSize();

	byte[] create(byte[] data) throws IllegalArgumentException;

	byte[] create(IBytes data) throws IllegalArgumentException;

	/**
	 * @return <code>true</code> if {@code hash} is the hash of {@code data}
	 */
	boolean verify(byte[] data, byte[] hash) throws IllegalArgumentException;

	/**
	 * @return <code>true</code> if {@code hash} is the hash of {@code data}
	 */
	boolean verify(IBytes data, byte[] hash) throws IllegalArgumentException;
}
