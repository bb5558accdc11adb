/*
 * Value type for an ERROR frame's code, compared by number alone.
 */
package com.valmerel.io.csl.core.frame;

import com.valmerel.iclc.utils.lang.ArgUtils;

/**
 * Error code of an ERROR frame, an unsigned 8-bit value; {@link CslErrorConstants} names the known
 * ones.
 */
public final class CslErrorCode {

	private final int value;

	public CslErrorCode(final int value) throws IllegalArgumentException {
		// Only 0 to 255 pass; 256 or -1 throw IllegalArgumentException.
		ArgUtils.assertUInt8(value);
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	@Override
	public boolean equals(final Object obj) {
		return (obj instanceof CslErrorCode) && ((CslErrorCode) obj).value == value;
	}

	@Override
	public int hashCode() {
		return value;
	}

	@Override
	public String toString() {
		// Example: code 2 prints as "EC:2".
		return "EC:" + value;
	}
}
