package com.valmerel.iclc.utils.lang.array;

/**
 * A read-only sequence of bytes.
 */
public interface IBytes extends Cloneable {

	/**
	 * @return the number of bytes
	 */
	int length();

	/**
	 * @param index zero-based position
	 * @return the byte at that position
	 * @throws IndexOutOfBoundsException if the index is outside the sequence
	 */
	byte get(int index) throws IndexOutOfBoundsException;

	/**
	 * @return a copy of the bytes, which the caller may change
	 */
	byte[] toArray();

	/**
	 * @return a copy of this sequence
	 */
	IBytes clone();
}
