/*
 * Reads a sequence of values from one byte array through a moving read position. Each read moves
 * the position forward by the bytes it uses. skip and moveBackwards move the position without
 * reading, and the counters report it against the total. reset goes back to the start or switches
 * to new data.
 */
package com.valmerel.iclc.io.codec.core;

import com.valmerel.iclc.utils.lang.EByteOrder;
import com.valmerel.iclc.utils.lang.array.IBytes;
import com.valmerel.iclc.utils.lang.array.UBytes;

import java.nio.charset.Charset;

/**
 * Reads values one after the other from a byte array. A read beyond the end throws
 * {@link IndexOutOfBoundsException} and leaves the position where it was.
 */
public interface IByteArrDecoder {

	/**
	 * Reads one byte as a value from 0 to 255, while readInt8 reads the same byte as a value from
	 * -128 to 127.
	 */
	int readUInt8() throws IndexOutOfBoundsException;

	int readInt8() throws IndexOutOfBoundsException;

	int readUInt16(EByteOrder byteOrder) throws IndexOutOfBoundsException;

	int readInt16(EByteOrder byteOrder) throws IndexOutOfBoundsException;

	/**
	 * Returns long so that all 32 unsigned bits fit; the 16-bit reads fit in an int.
	 */
	long readUInt32(EByteOrder byteOrder) throws IndexOutOfBoundsException;

	/**
	 * Reads one byte: any value but 0 is <code>true</code>.
	 */
	boolean readBool() throws IndexOutOfBoundsException;

	byte[] readByteArr(int length) throws IllegalArgumentException, IndexOutOfBoundsException;

	UBytes readUBytes(int length) throws IllegalArgumentException, IndexOutOfBoundsException;

	/**
	 * Reads {@code length} bytes and decodes them in the given charset, keeping any padding.
	 */
	String readString(int length, Charset charset) throws IllegalArgumentException, IndexOutOfBoundsException;

	void skip(int length) throws IllegalArgumentException, IndexOutOfBoundsException;

	/**
	 * Moves the position back by {@code length} bytes, so that they are read again.
	 */
	void moveBackwards(int length) throws IllegalArgumentException, IndexOutOfBoundsException;

	/**
	 * @return the size of the whole array
	 */
	int getTotal();

	/**
	 * @return the number of bytes read so far
	 */
	int getProcessed();

	/**
	 * @return the number of bytes left to read
	 */
	int getRemaining();

	/**
	 * Moves the position back to the start.
	 */
	void reset();

	/**
	 * Starts over on other data.
	 */
	void reset(IBytes data) throws IllegalArgumentException;
}
