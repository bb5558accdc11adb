/*
 * Protocol version number, with constants for versions 1 and 2, ordered by number so that V1 sorts
 * before V2.
 */
package com.valmerel.io.csl.core.frame;

import com.valmerel.iclc.utils.lang.ArgUtils;

/**
 * CSL protocol version; the ciphered header carries its lowest three bits.
 */
public final class CslProtocolVersion implements Comparable<CslProtocolVersion> {

	public static final CslProtocolVersion V1 = new CslProtocolVersion(1);

	public static final CslProtocolVersion V2 = new CslProtocolVersion(2);

	private final int value;

	public CslProtocolVersion(final int value) throws IllegalArgumentException {
		// Accepts 0 to 255; 256 throws IllegalArgumentException.
		ArgUtils.assertUInt8(value);
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	@Override
	public int compareTo(final CslProtocolVersion other) {
		// Numeric order: V1.compareTo(V2) is negative.
		return Integer.compare(value, other.value);
	}

	@Override
	public boolean equals(final Object obj) {
		return (obj instanceof CslProtocolVersion) && ((CslProtocolVersion) obj).value == value;
	}

	@Override
	public int hashCode() {
		return value;
	}

	@Override
	public String toString() {
		// Example: V2 prints as "v2".
		return "v" + value;
	}
}
