/*
 * Copy helpers that pass null through as null and otherwise return a shallow copy, for use where a
 * field must not share a mutable array or Date with its caller.
 */
package com.valmerel.iclc.utils.lang;

import java.util.Date;

/**
 * Null-safe copies of arrays and dates.
 */
public final class CloneUtils {

	private CloneUtils() {
	}

	public static byte[] clone(final byte[] array) {
		return (array == null) ? null : array.clone();
	}

	public static <T> T[] clone(final T[] array) {
		// A shallow copy: the result is a new array, but its elements are the same objects as in
		// the source.
		return (array == null) ? null : array.clone();
	}

	public static Date clone(final Date date) {
		return (date == null) ? null : (Date) date.clone();
	}
}
