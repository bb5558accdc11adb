/*
 * Argument checks used across the library: each method either returns quietly or throws
 * IllegalArgumentException with a message that names the broken rule and the bad value. The array
 * and string checks first call assertNotNull, so null is always reported as "null argument" before
 * any other rule is tested. The integer checks take long, so int, short and byte values widen
 * without loss and every check uses one signature.
 */
package com.valmerel.iclc.utils.lang;

import java.lang.reflect.Array;

/**
 * Argument checks: each assert throws {@link IllegalArgumentException} when the argument breaks the
 * rule, and returns quietly otherwise.
 */
public final class ArgUtils {

	private ArgUtils() {
	}

	/**
	 * This is the base null check. Every other check on strings and arrays calls it first, so a
	 * null argument always gets this message.
	 */
	public static void assertNotNull(final Object arg) throws IllegalArgumentException {
		if (arg == null) {
			throw new IllegalArgumentException("null argument");
		}
	}

	/**
	 * Like {@link #assertNotNull(Object)}, but returns the argument, so it can be checked inside an
	 * expression such as a constructor call.
	 */
	public static <T> T checkNotNull(final T arg) throws IllegalArgumentException {
		// The same check as assertNotNull, passed through, so a field can be set and checked in
		// one line, for example this.x = checkNotNull(x).
		assertNotNull(arg);
		return arg;
	}

	public static void assertStringNotEmpty(final String arg) throws IllegalArgumentException {
		assertNotNull(arg);
		// A non-null string of length 0 fails here. A string of only spaces is not empty and
		// passes.
		if (arg.isEmpty()) {
			throw new IllegalArgumentException("empty string argument");
		}
	}

	/**
	 * The string must be exactly {@code length} characters long.
	 */
	public static void assertStringLength(final String arg, final int length) throws IllegalArgumentException {
		assertNotNull(arg);
		// The message shows both lengths, for example assertStringLength("abc", 4) reports "exp:
		// 4, got: 3".
		if (arg.length() != length) {
			throw new IllegalArgumentException("invalid string length - exp: " + length + ", got: " + arg.length());
		}
	}

	/**
	 * The array (of any component type) must not be null; an Object array must hold no null element.
	 */
	public static void assertArrayNotNull(final Object array) throws IllegalArgumentException {
		// The parameter is typed Object so arrays of primitives (byte[], int[]) can be checked
		// too. The getClass().isArray() test below then rejects any non-array value.
		assertNotNull(array);
		if (!array.getClass().isArray()) {
			throw new IllegalArgumentException("not an array: " + array.getClass().getName());
		}
		// Only reference arrays can hold null, so primitive arrays skip the element loop. The
		// first null found is reported by index; for example {a, null} fails with "index 1".
		if (array instanceof Object[]) {
			final Object[] objArr = (Object[]) array;
			for (int i = 0; i < objArr.length; i++) {
				if (objArr[i] == null) {
					throw new IllegalArgumentException("null array element at index " + i);
				}
			}
		}
	}

	public static void assertArrayNotEmptyAndNotNull(final Object array) throws IllegalArgumentException {
		assertArrayNotNull(array);
		// Array.getLength works on any array type, primitive or not, which a cast to Object[]
		// could not do.
		if (Array.getLength(array) == 0) {
			throw new IllegalArgumentException("empty array argument");
		}
	}

	/**
	 * The array must hold exactly {@code size} elements.
	 */
	public static void assertArraySize(final Object array, final int size) throws IllegalArgumentException {
		// Delegates with equal bounds, so the message then shows one number ("exp: 4") rather than
		// a range.
		assertArraySize(array, size, size);
	}

	/**
	 * The array must hold from {@code minSize} to {@code maxSize} elements, both included.
	 */
	public static void assertArraySize(final Object array, final int minSize, final int maxSize) throws IllegalArgumentException {
		assertArrayNotNull(array);
		final int length = Array.getLength(array);
		if ((length < minSize) || (length > maxSize)) {
			// With minSize 2 and maxSize 4, a 5-element array gives "exp: 2..4, got: 5". When the
			// bounds are equal it gives "exp: 2, got: 5".
			throw new IllegalArgumentException("invalid array size - exp: " + ((minSize == maxSize) ? String.valueOf(minSize) : (minSize + ".." + maxSize)) + ", got: " + length);
		}
	}

	/**
	 * Both bounds are inclusive. A min greater than max rejects every value.
	 */
	public static void assertInRange(final long value, final long min, final long max) throws IllegalArgumentException {
		if ((value < min) || (value > max)) {
			throw new IllegalArgumentException("value out of range [" + min + ", " + max + "]: " + value);
		}
	}

	public static void assertInRange(final double value, final double min, final double max) throws IllegalArgumentException {
		// The negated form also rejects NaN, which fails both comparisons. The plain form value <
		// min || value > max would let NaN through.
		if (!((value >= min) && (value <= max))) {
			throw new IllegalArgumentException("value out of range [" + min + ", " + max + "]: " + value);
		}
	}

	/** value must not be negative */
	public static void assertUInt(final long value) throws IllegalArgumentException {
		// Zero passes. The check is on the widened long, so any negative int also fails.
		if (value < 0) {
			throw new IllegalArgumentException("negative value: " + value);
		}
	}

	/** value must be greater than zero */
	public static void assertUIntNotZero(final long value) throws IllegalArgumentException {
		// Zero is rejected along with negatives; 1 is the smallest value accepted.
		if (value <= 0) {
			throw new IllegalArgumentException("value not greater than zero: " + value);
		}
	}

	public static void assertUInt8(final long value) throws IllegalArgumentException {
		// Accepts 0..255. The bounds test lives in IntConstants, so both classes share one
		// definition of the range.
		if (!IntConstants.isUInt8(value)) {
			throw new IllegalArgumentException("not an unsigned 8-bit value: " + value);
		}
	}

	public static void assertUInt16(final long value) throws IllegalArgumentException {
		if (!IntConstants.isUInt16(value)) {
			throw new IllegalArgumentException("not an unsigned 16-bit value: " + value);
		}
	}

	public static void assertUInt32(final long value) throws IllegalArgumentException {
		if (!IntConstants.isUInt32(value)) {
			throw new IllegalArgumentException("not an unsigned 32-bit value: " + value);
		}
	}

	public static void assertInt8(final long value) throws IllegalArgumentException {
		// Signed 8-bit range, -128..127, both ends included.
		assertInRange(value, Byte.MIN_VALUE, Byte.MAX_VALUE);
	}

	public static void assertInt16(final long value) throws IllegalArgumentException {
		assertInRange(value, Short.MIN_VALUE, Short.MAX_VALUE);
	}
}
