/*
 * Builds new arrays: one joins two arrays end to end, the other reverses the order of bytes. The
 * inputs are never changed, and null arguments are rejected before any allocation.
 */
package com.valmerel.iclc.utils.lang.array;

import com.valmerel.iclc.utils.lang.ArgUtils;

import java.lang.reflect.Array;

/**
 * Array joins and reversal; each returns a new array.
 */
public final class ArrayUtils {

	private ArrayUtils() {
	}

	/**
	 * @return the bytes of {@code first} followed by those of {@code second}
	 */
	public static byte[] append(final byte[] first, final byte[] second) throws IllegalArgumentException {
		ArgUtils.assertNotNull(first);
		ArgUtils.assertNotNull(second);
		// If the two lengths add up to more than Integer.MAX_VALUE, the sum wraps negative and
		// this line throws NegativeArraySizeException.
		final byte[] result = new byte[first.length + second.length];
		System.arraycopy(first, 0, result, 0, first.length);
		// The second array is copied starting at first.length. For example, {1,2} and {3} give
		// {1,2,3}.
		System.arraycopy(second, 0, result, first.length, second.length);
		return result;
	}

	/**
	 * @return the elements of {@code first} followed by those of {@code second}, in an array of the
	 *         given component type
	 */
	@SuppressWarnings("unchecked")
	public static <T> T[] append(final T[] first, final T[] second, final Class<T> componentType) throws IllegalArgumentException {
		ArgUtils.assertNotNull(first);
		ArgUtils.assertNotNull(second);
		ArgUtils.assertNotNull(componentType);
		// Array.newInstance creates an array whose runtime type is componentType[], not Object[].
		// That makes the unchecked cast to T[] hold at runtime.
		final T[] result = (T[]) Array.newInstance(componentType, first.length + second.length);
		System.arraycopy(first, 0, result, 0, first.length);
		System.arraycopy(second, 0, result, first.length, second.length);
		return result;
	}

	/**
	 * @return the bytes in reverse order
	 */
	public static byte[] reverse(final byte[] data) throws IllegalArgumentException {
		ArgUtils.assertNotNull(data);
		final byte[] result = new byte[data.length];
		for (int i = 0; i < data.length; i++) {
			// Index i takes the byte from the mirrored index. For example, {1,2,3} gives {3,2,1}.
			// An empty array gives a new empty array.
			result[i] = data[data.length - 1 - i];
		}
		return result;
	}
}
