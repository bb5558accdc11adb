/*
 * Builds a hash code from fields: start from SEED, then fold each field in with h = 31 * h +
 * hash(field). Callers chain the methods, one call per field, in a fixed order.
 */
package com.valmerel.iclc.utils.lang;

import java.util.Arrays;

/**
 * Builds a hash code step by step, in the usual 31 * h + v way.
 */
public final class HashCodeUtils {

	/**
	 * Starting value for the chain. For example, addHashCode(SEED, "a") gives 31 * 17 + 97 = 624.
	 */
	public static final int SEED = 17;

	private static final int PRIME = 31;

	private HashCodeUtils() {
	}

	public static int addHashCode(final int hashCode, final Object value) {
		// A null field contributes 0. The multiply may overflow int and wrap, which is normal for
		// hash codes.
		return (PRIME * hashCode) + ((value == null) ? 0 : value.hashCode());
	}

	/**
	 * Like {@link #addHashCode(int, Object)}, but arrays (also nested ones) hash by content.
	 */
	public static int addDeepHashCode(final int hashCode, final Object value) {
		// The one-element wrapper lets Arrays.deepHashCode hash arrays, including nested ones, by
		// content, so equal byte[] contents give the same step value.
		return (PRIME * hashCode) + Arrays.deepHashCode(new Object[] { value });
	}
}
