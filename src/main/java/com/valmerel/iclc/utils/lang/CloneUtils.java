package com.valmerel.iclc.utils.lang;

/**
 * Null-safe copies of arrays.
 */
public final class CloneUtils {

	private CloneUtils() {
	}

	public static byte[] clone(final byte[] array) {
		return (array == null) ? null : array.clone();
	}

	public static <T> T[] clone(final T[] array) {
		return (array == null) ? null : array.clone();
	}
}
