/*
 * Immutable byte sequence used as a value. Instances are built by copying a caller's array, by
 * wrapping one without a copy (createUnsafe), or by parsing hex text. No method changes the bytes
 * after construction. Equality and hash code follow the contents, and ordering compares bytes as
 * unsigned values, then lengths. toString prints plain hex digits.
 */
package com.valmerel.iclc.utils.lang.array;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;

import java.util.Arrays;

/**
 * Unmodifiable byte array. Equal contents make equal instances; the natural order compares the
 * bytes as unsigned values, then the lengths.
 */
public class UBytes implements IBytes, Comparable<UBytes> {

	/**
	 * A single shared instance for no bytes. Sharing it is harmless because no method can change
	 * its contents.
	 */
	public static final UBytes EMPTY = new UBytes(new byte[0]);

	/**
	 * Never changed after construction, and never handed out directly: toArray and subBytes return
	 * copies.
	 */
	private final byte[] data;

	/**
	 * Wraps the array without copying it: the caller must not change it afterwards.
	 */
	protected UBytes(final byte[] data) throws IllegalArgumentException {
		ArgUtils.assertNotNull(data);
		this.data = data;
	}

	/**
	 * @return an instance holding a copy of the given bytes
	 */
	public static UBytes create(final byte[] data) throws IllegalArgumentException {
		ArgUtils.assertNotNull(data);
		// The clone separates this instance from later writes to the caller's array.
		return new UBytes(data.clone());
	}

	/**
	 * @return an instance holding a copy of {@code length} bytes from {@code offset}
	 */
	public static UBytes create(final byte[] data, final int offset, final int length) throws IllegalArgumentException {
		ArgUtils.assertNotNull(data);
		// offset may equal data.length, so length 5, offset 5, length 0 is allowed and gives an
		// empty instance.
		ArgUtils.assertInRange(offset, 0, data.length);
		// length is capped at what remains after offset. For example, a 5-byte array with offset 3
		// allows a length of at most 2.
		ArgUtils.assertInRange(length, 0, data.length - offset);
		return new UBytes(Arrays.copyOfRange(data, offset, offset + length));
	}

	public static UBytes create(final IBytes data) throws IllegalArgumentException {
		ArgUtils.assertNotNull(data);
		// toArray on an IBytes is documented to return a copy, so that copy can be wrapped here
		// without copying again.
		return new UBytes(data.toArray());
	}

	/**
	 * @return an instance that wraps the given array without copying it: the caller must not change
	 *         the array afterwards
	 */
	public static UBytes createUnsafe(final byte[] data) throws IllegalArgumentException {
		// No copy and no null check here; the constructor does the null check.
		return new UBytes(data);
	}

	/**
	 * @param hexString hex digits, optionally separated (for example "F0 03 F0")
	 */
	public static UBytes createFromHexString(final String hexString) throws IllegalArgumentException {
		return new UBytes(HexStringUtils.hexStringToByteArr(hexString));
	}

	/**
	 * @param hexString hex digits only, two a byte (for example "f003f0")
	 */
	public static UBytes createFromPlainHexString(final String hexString) throws IllegalArgumentException {
		return new UBytes(HexStringUtils.plainHexStringToByteArr(hexString));
	}

	@Override
	public int length() {
		return data.length;
	}

	public boolean isEmpty() {
		return data.length == 0;
	}

	@Override
	public byte get(final int index) throws IndexOutOfBoundsException {
		// Out-of-range indices are not checked here; the array access throws
		// ArrayIndexOutOfBoundsException.
		return data[index];
	}

	/**
	 * @return the byte at the given position as an unsigned value (0..255)
	 */
	public int getUInt8(final int index) throws IndexOutOfBoundsException {
		// Masking turns the signed byte into 0..255. For example, the byte -1 gives 255.
		return data[index] & 0xFF;
	}

	@Override
	public byte[] toArray() {
		return data.clone();
	}

	/**
	 * Copies all bytes into {@code dest} from {@code destOffset}.
	 */
	public void copyTo(final byte[] dest, final int destOffset) throws IllegalArgumentException, IndexOutOfBoundsException {
		ArgUtils.assertNotNull(dest);
		// If dest cannot hold data.length bytes from destOffset, arraycopy throws
		// IndexOutOfBoundsException and dest may be left unchanged.
		System.arraycopy(data, 0, dest, destOffset, data.length);
	}

	/**
	 * @return the bytes from {@code from} (included) to {@code to} (excluded)
	 */
	public UBytes subBytes(final int from, final int to) throws IllegalArgumentException {
		// from may equal the length and to may equal from. Both then give an empty result, for
		// example subBytes(4, 4) on 4 bytes.
		ArgUtils.assertInRange(from, 0, data.length);
		ArgUtils.assertInRange(to, from, data.length);
		return new UBytes(Arrays.copyOfRange(data, from, to));
	}

	@Override
	public UBytes clone() {
		// Returns this instance rather than a copy, because nothing in UBytes can change its
		// bytes.
		return this;
	}

	@Override
	public int compareTo(final UBytes other) {
		return compareTo(this, other);
	}

	/**
	 * Compares the bytes as unsigned values, then the lengths; null sorts first.
	 */
	public static int compareTo(final UBytes b1, final UBytes b2) {
		// Same reference, including two nulls, gives 0 without comparing bytes.
		if (b1 == b2) {
			return 0;
		}
		if (b1 == null) {
			return -1;
		}
		if (b2 == null) {
			return 1;
		}
		final int len = Math.min(b1.data.length, b2.data.length);
		for (int i = 0; i < len; i++) {
			// Masking compares unsigned. For example, 0x01 against 0xFF gives 1 - 255 = -254,
			// while a signed compare would put 0xFF (-1) first. The difference stays within
			// -255..255, so it cannot overflow.
			final int diff = (b1.data[i] & 0xFF) - (b2.data[i] & 0xFF);
			if (diff != 0) {
				return diff;
			}
		}
		// When one array is a prefix of the other, the shorter one sorts first. For example, {1,2}
		// against {1,2,3} gives -1.
		return b1.data.length - b2.data.length;
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		// instanceof also lets subclass instances with the same bytes count as equal.
		if (!(obj instanceof UBytes)) {
			return false;
		}
		return Arrays.equals(data, ((UBytes) obj).data);
	}

	@Override
	public int hashCode() {
		// Built from the contents only, so instances equal under equals have the same hash code.
		return Arrays.hashCode(data);
	}

	/**
	 * @return the bytes as plain hex digits, for example "0A1B"
	 */
	@Override
	public String toString() {
		return HexStringUtils.ubyteArrToSimpleHexString(data);
	}
}
