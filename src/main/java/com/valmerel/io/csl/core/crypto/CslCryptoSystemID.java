/*
 * Immutable wrapper for a crypto system number. The constants name the known systems, and any
 * other number in range can still be wrapped.
 */
package com.valmerel.io.csl.core.crypto;

import com.valmerel.iclc.utils.lang.ArgUtils;

/**
 * ID of a crypto system, an unsigned 16-bit value that a session request names.
 */
public final class CslCryptoSystemID {

	/** names the base suite, whichever system serves it; no session request carries it */
	public static final CslCryptoSystemID BASE = new CslCryptoSystemID(0);

	/** sessions without encryption */
	public static final CslCryptoSystemID UNENCYRPTED = new CslCryptoSystemID(1);

	/** ECDH over secp224r1 with KD56C key derivation; AES-128 payload encryption and CMAC signatures */
	public static final CslCryptoSystemID ECDH224R1_KD56C_AES128 = new CslCryptoSystemID(2);

	private final int value;

	public CslCryptoSystemID(final int value) throws IllegalArgumentException {
		// Values outside 0 to 65535 throw IllegalArgumentException, so every instance can be
		// written as a uint16.
		ArgUtils.assertUInt16(value);
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	@Override
	public boolean equals(final Object obj) {
		// Equality is by number alone, so new CslCryptoSystemID(2) equals ECDH224R1_KD56C_AES128,
		// and the hash is simply the value.
		return (obj instanceof CslCryptoSystemID) && ((CslCryptoSystemID) obj).value == value;
	}

	@Override
	public int hashCode() {
		return value;
	}

	@Override
	public String toString() {
		return "CS:" + value;
	}
}
