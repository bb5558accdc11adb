/*
 * Equality tests that accept null on either side. One compares with plain equals; the other
 * compares arrays, including nested ones, by content.
 */
package com.valmerel.iclc.utils.lang;

import java.util.Arrays;
import java.util.Objects;

/**
 * Null-safe equality.
 */
public final class EqualsUtils {

	private EqualsUtils() {
	}

	/**
	 * Two nulls are equal; otherwise {@code o1.equals(o2)}.
	 */
	public static boolean areEqual(final Object o1, final Object o2) {
		return Objects.equals(o1, o2);
	}

	/**
	 * Like {@link #areEqual(Object, Object)}, but arrays (also nested ones) are compared by content.
	 */
	public static boolean areEqualDeep(final Object o1, final Object o2) {
		// Wrapping each value in a one-element Object[] lets Arrays.deepEquals handle any
		// argument. Two byte[] with the same bytes then count as equal, where equals would compare
		// identity.
		return Arrays.deepEquals(new Object[] { o1 }, new Object[] { o2 });
	}
}
