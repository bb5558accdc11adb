/*
 * Write side of the codec layer: callers append numbers, booleans, raw bytes and strings in order,
 * and the bytes pile up behind a running length until they are read back with getBytes or
 * getUBytesArr. Each multi-byte value takes its own EByteOrder, so one encoder can mix byte
 * orders. Strings carry no length, so a reader must get it some other way. reset empties the
 * content so the encoder can hold the next message.
 */
package com.valmerel.iclc.io.codec.core;

import com.valmerel.iclc.utils.lang.EByteOrder;
import com.valmerel.iclc.utils.lang.array.IBytes;
import com.valmerel.iclc.utils.lang.array.UBytes;

import java.nio.charset.Charset;

/**
 * Appends values to a growing byte array. Each add checks that the value fits its size and throws
 * {@link IllegalArgumentException} otherwise.
 */
public interface IByteArrEncoder {

	void addUInt8(int value) throws IllegalArgumentException;

	void addInt8(int value) throws IllegalArgumentException;

	void addUInt16(int value, EByteOrder byteOrder) throws IllegalArgumentException;

	void addInt16(int value, EByteOrder byteOrder) throws IllegalArgumentException;

	/**
	 * Takes a long because an unsigned 32-bit value can exceed the int range.
	 */
	void addUInt32(long value, EByteOrder byteOrder) throws IllegalArgumentException;

	/**
	 * Adds one byte: 1 for <code>true</code>, 0 for <code>false</code>.
	 */
	void addBool(boolean value);

	void addByteArr(byte[] data) throws IllegalArgumentException;

	void addByteArr(byte[] data, int offset, int length) throws IllegalArgumentException;

	void addByteArr(IBytes data) throws IllegalArgumentException;

	/**
	 * Adds the string's bytes in the given charset, with no length or terminator.
	 */
	void addString(String value, Charset charset) throws IllegalArgumentException;

	/**
	 * @return the number of bytes added so far
	 */
	int getLength();

	/**
	 * @return a copy of the bytes added so far
	 */
	byte[] getBytes();

	/**
	 * @return the bytes added so far
	 */
	UBytes getUBytesArr();

	/**
	 * Drops all bytes added so far.
	 */
	void reset();
}
