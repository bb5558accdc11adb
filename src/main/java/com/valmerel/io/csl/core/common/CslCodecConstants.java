/*
 * Holds the wire constants the codecs share: byte order, header size, payload limit and the header
 * checksum polynomial.
 */
package com.valmerel.io.csl.core.common;

import com.valmerel.iclc.utils.lang.EByteOrder;

/**
 * Constants shared by the CSL codecs.
 */
public final class CslCodecConstants {

	/** byte order of every multi-byte field on the wire (network order) */
	public static final EByteOrder DEFAULT_BYTE_ORDER = EByteOrder.BIG_ENDIAN;

	/** size of the ciphered frame header: flags, session ID, payload size, TA number, checksum */
	public static final int CIPHERED_FRAME_HEADER_SIZE = 8;

	/** largest payload the 16-bit size field of the header can announce */
	public static final int MAX_PAYLOAD_SIZE = 0xFFFF;

	/** CRC-8 polynomial of the header checksum (x^8 + x^2 + x + 1) */
	public static final int HEADER_CRC8_POLYNOMIAL = 0x07;

	/**
	 * Private, so the class cannot be instantiated and serves only as a holder of constants.
	 */
	private CslCodecConstants() {
	}
}
