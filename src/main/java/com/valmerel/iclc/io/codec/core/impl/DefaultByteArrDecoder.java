/*
 * Reads values in sequence from a private byte array through one cursor, position, which every
 * read, skip and moveBackwards moves and which getProcessed and getRemaining report. Each read
 * checks that enough bytes remain before it moves the cursor, so a failed read leaves the position
 * unchanged. Multi-byte integers go through readMultiByte in the requested byte order.
 */
package com.valmerel.iclc.io.codec.core.impl;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.EByteOrder;
import com.valmerel.iclc.utils.lang.array.IBytes;
import com.valmerel.iclc.utils.lang.array.UBytes;

import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * {@link IByteArrDecoder} over a copy of the given bytes.
 */
public class DefaultByteArrDecoder implements IByteArrDecoder {

	/**
	 * Only reset(IBytes) replaces this array. The byte[] constructor clones its argument, so later
	 * changes to the caller's array are not seen.
	 */
	private byte[] data;
	private int position;

	public DefaultByteArrDecoder(final byte[] data) throws IllegalArgumentException {
		ArgUtils.assertNotNull(data);
		this.data = data.clone();
	}

	public DefaultByteArrDecoder(final IBytes data) throws IllegalArgumentException {
		ArgUtils.assertNotNull(data);
		this.data = data.toArray();
	}

	/**
	 * A negative length is never greater than the remaining count, so it passes this check.
	 * Methods that take a length from the caller check it with assertUInt first.
	 */
	private void assertAvailable(final int length) throws IndexOutOfBoundsException {
		if (length > (data.length - position)) {
			throw new IndexOutOfBoundsException("not enough data - requested: " + length + ", remaining: " + (data.length - position));
		}
	}

	/**
	 * Builds an unsigned value of size bytes in a long. For 0x12 0x34, big-endian gives 0x1234 and
	 * little-endian gives 0x3412. The & 0xFF stops sign extension of bytes above 0x7F.
	 */
	private long readMultiByte(final int size, final EByteOrder byteOrder) {
		ArgUtils.assertNotNull(byteOrder);
		assertAvailable(size);
		long value = 0;
		for (int i = 0; i < size; i++) {
			final int b = data[position + i] & 0xFF;
			final int shift = (byteOrder == EByteOrder.BIG_ENDIAN) ? (8 * (size - 1 - i)) : (8 * i);
			value |= ((long) b) << shift;
		}
		position += size;
		return value;
	}

	@Override
	public int readUInt8() throws IndexOutOfBoundsException {
		assertAvailable(1);
		return data[position++] & 0xFF;
	}

	@Override
	public int readInt8() throws IndexOutOfBoundsException {
		assertAvailable(1);
		// The byte is sign-extended, so 0xFF gives -1 here, where readUInt8 gives 255.
		return data[position++];
	}

	@Override
	public int readUInt16(final EByteOrder byteOrder) throws IndexOutOfBoundsException {
		return (int) readMultiByte(2, byteOrder);
	}

	@Override
	public int readInt16(final EByteOrder byteOrder) throws IndexOutOfBoundsException {
		// The short cast turns the unsigned 16-bit result into a signed one: 0xFF 0xFE read
		// big-endian is 0xFFFE, which becomes -2.
		return (short) readMultiByte(2, byteOrder);
	}

	@Override
	public long readUInt32(final EByteOrder byteOrder) throws IndexOutOfBoundsException {
		// Returned as a long, so four 0xFF bytes read as 4294967295 and not as a negative int.
		return readMultiByte(4, byteOrder);
	}

	@Override
	public boolean readBool() throws IndexOutOfBoundsException {
		return readUInt8() != 0;
	}

	@Override
	public byte[] readByteArr(final int length) throws IllegalArgumentException, IndexOutOfBoundsException {
		ArgUtils.assertUInt(length);
		assertAvailable(length);
		// A length of 0 gives an empty array and leaves the position where it was.
		final byte[] result = Arrays.copyOfRange(data, position, position + length);
		position += length;
		return result;
	}

	@Override
	public UBytes readUBytes(final int length) throws IllegalArgumentException, IndexOutOfBoundsException {
		return UBytes.createUnsafe(readByteArr(length));
	}

	@Override
	public String readString(final int length, final Charset charset) throws IllegalArgumentException, IndexOutOfBoundsException {
		ArgUtils.assertNotNull(charset);
		return new String(readByteArr(length), charset);
	}

	@Override
	public void skip(final int length) throws IllegalArgumentException, IndexOutOfBoundsException {
		ArgUtils.assertUInt(length);
		assertAvailable(length);
		position += length;
	}

	@Override
	public void moveBackwards(final int length) throws IllegalArgumentException, IndexOutOfBoundsException {
		ArgUtils.assertUInt(length);
		// Refuses to move before the first byte. Moving back the whole processed count returns to
		// position 0.
		if (length > position) {
			throw new IndexOutOfBoundsException("cannot move back " + length + " bytes from position " + position);
		}
		position -= length;
	}

	@Override
	public int getTotal() {
		return data.length;
	}

	@Override
	public int getProcessed() {
		return position;
	}

	@Override
	public int getRemaining() {
		return data.length - position;
	}

	@Override
	public void reset() {
		position = 0;
	}

	@Override
	public void reset(final IBytes newData) throws IllegalArgumentException {
		ArgUtils.assertNotNull(newData);
		this.data = newData.toArray();
		this.position = 0;
	}
}
