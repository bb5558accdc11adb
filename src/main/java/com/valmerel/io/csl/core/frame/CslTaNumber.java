/*
 * Holds a frame's 16-bit transaction number and steps a data transaction count forward. Successors
 * stop at MAX, so counting never produces SESSION_FIN.
 */
package com.valmerel.io.csl.core.frame;

import com.valmerel.iclc.utils.lang.ArgUtils;

/**
 * Transaction number of a CSL frame, an unsigned 16-bit value. A response carries the number of
 * its request. Data transactions count from {@link #MIN} to {@link #MAX}; handshake frames carry
 * their step index instead, and {@link #SESSION_FIN} is kept for closing a session.
 */
public final class CslTaNumber {

	/** first number of a session's data transactions */
	public static final CslTaNumber MIN = new CslTaNumber(1);

	/** last number of a session's data transactions: it has no successor */
	public static final CslTaNumber MAX = new CslTaNumber(0xFFFE);

	/** number of the session closing exchange */
	public static final CslTaNumber SESSION_FIN = new CslTaNumber(0xFFFF);

	private final int value;

	public CslTaNumber(final int value) throws IllegalArgumentException {
		// 0 to 65535 pass; 0 lies below MIN but is still accepted.
		ArgUtils.assertUInt16(value);
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	public boolean hasSuccessor() {
		// True for 0 through 0xFFFD, false for MAX (0xFFFE) and SESSION_FIN (0xFFFF).
		return value < MAX.value;
	}

	/**
	 * @throws IllegalStateException if this is {@link #MAX} or above
	 */
	public CslTaNumber getSuccessor() throws IllegalStateException {
		// Example: 0xFFFD gives MAX, and asking MAX for its successor throws rather than reaching
		// SESSION_FIN.
		if (!hasSuccessor()) {
			throw new IllegalStateException("no successor: " + value);
		}
		// Each call returns a new instance; value + 1 is at most 0xFFFE here, so the range check
		// always passes.
		return new CslTaNumber(value + 1);
	}

	@Override
	public boolean equals(final Object obj) {
		return (obj instanceof CslTaNumber) && ((CslTaNumber) obj).value == value;
	}

	@Override
	public int hashCode() {
		return value;
	}

	@Override
	public String toString() {
		return "TA:" + value;
	}
}
