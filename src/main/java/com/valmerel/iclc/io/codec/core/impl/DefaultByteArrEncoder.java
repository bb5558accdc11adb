/*
 * Appends values to a buffer that may have more room than content. length marks how many bytes are
 * real, and every add writes at length and then advances it. Each add checks its value through
 * ArgUtils before ensureCapacity and the write, so a rejected value adds nothing. getBytes copies
 * only the first length bytes. reset sets length to 0 but keeps the buffer for reuse.
 */
package com.valmerel.iclc.io.codec.core.impl;

import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.EByteOrder;
import com.valmerel.iclc.utils.lang.array.IBytes;
import com.valmerel.iclc.utils.lang.array.UBytes;

import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * {@link IByteArrEncoder} over an array that grows as needed.
 */
public class DefaultByteArrEncoder implements IByteArrEncoder {

	public static final int DEFAULT_CAPACITY = 32;

	private byte[] buffer;
	private int length;

	public DefaultByteArrEncoder() {
		this(DEFAULT_CAPACITY);
	}

	/**
	 * @param initialCapacity the size first reserved; more is taken as needed
	 */
	public DefaultByteArrEncoder(final int initialCapacity) throws IllegalArgumentException {
		ArgUtils.assertUInt(initialCapacity);
		// A capacity of 0 becomes 1, so the buffer is never zero-sized.
		this.buffer = new byte[Math.max(initialCapacity, 1)];
	}

	/**
	 * Grows to the larger of the space needed and double the current size. With a 32-byte buffer,
	 * length 30 and 4 more bytes, needed is 34 and the buffer becomes 64. Adding 100 bytes to an
	 * empty 32-byte buffer gives 100.
	 */
	private void ensureCapacity(final int extra) {
		final int needed = length + extra;
		if (needed > buffer.length) {
			buffer = Arrays.copyOf(buffer, Math.max(needed, buffer.length * 2));
		}
	}

	private void put(final int value) {
		ensureCapacity(1);
		buffer[length++] = (byte) value;
	}

	/**
	 * Writes the low size bytes of value, most significant first for big-endian, so 0x1234 gives
	 * 0x12 0x34. addInt16(-2) gives 0xFF 0xFE because the unsigned shift takes bits of the
	 * sign-extended long.
	 */
	private void putMultiByte(final long value, final int size, final EByteOrder byteOrder) {
		ArgUtils.assertNotNull(byteOrder);
		ensureCapacity(size);
		for (int i = 0; i < size; i++) {
			final int shift = (byteOrder == EByteOrder.BIG_ENDIAN) ? (8 * (size - 1 - i)) : (8 * i);
			buffer[length++] = (byte) (value >>> shift);
		}
	}

	@Override
	public void addUInt8(final int value) throws IllegalArgumentException {
		ArgUtils.assertUInt8(value);
		put(value);
	}

	@Override
	public void addInt8(final int value) throws IllegalArgumentException {
		ArgUtils.assertInt8(value);
		put(value);
	}

	@Override
	public void addUInt16(final int value, final EByteOrder byteOrder) throws IllegalArgumentException {
		ArgUtils.assertUInt16(value);
		putMultiByte(value, 2, byteOrder);
	}

	@Override
	public void addInt16(final int value, final EByteOrder byteOrder) throws IllegalArgumentException {
		ArgUtils.assertInt16(value);
		putMultiByte(value, 2, byteOrder);
	}

	@Override
	public void addUInt32(final long value, final EByteOrder byteOrder) throws IllegalArgumentException {
		ArgUtils.assertUInt32(value);
		putMultiByte(value, 4, byteOrder);
	}

	@Override
	public void addBool(final boolean value) {
		put(value ? 1 : 0);
	}

	@Override
	public void addByteArr(final byte[] data) throws IllegalArgumentException {
		ArgUtils.assertNotNull(data);
		addByteArr(data, 0, data.length);
	}

	@Override
	public void addByteArr(final byte[] data, final int offset, final int len) throws IllegalArgumentException {
		ArgUtils.assertNotNull(data);
		// The bounds are checked before ensureCapacity and the copy, so a bad offset or len adds
		// nothing.
		ArgUtils.assertInRange(offset, 0, data.length);
		ArgUtils.assertInRange(len, 0, data.length - offset);
		ensureCapacity(len);
		System.arraycopy(data, offset, buffer, length, len);
		length += len;
	}

	@Override
	public void addByteArr(final IBytes data) throws IllegalArgumentException {
		ArgUtils.assertNotNull(data);
		addByteArr(data.toArray());
	}

	@Override
	public void addString(final String value, final Charset charset) throws IllegalArgumentException {
		ArgUtils.assertNotNull(value);
		ArgUtils.assertNotNull(charset);
		addByteArr(value.getBytes(charset));
	}

	@Override
	public int getLength() {
		return length;
	}

	@Override
	public byte[] getBytes() {
		// Returns a copy, so later adds or a reset do not change arrays already handed out.
		return Arrays.copyOf(buffer, length);
	}

	@Override
	public UBytes getUBytesArr() {
		return UBytes.createUnsafe(getBytes());
	}

	@Override
	public void reset() {
		length = 0;
	}
}
