/*
 * Holds settings shared by the encrypted-frame encoder and decoder so that both use the same byte
 * order.
 */
package com.valmerel.iclc.io.ifb.extra.codec;

import com.valmerel.iclc.utils.lang.EByteOrder;

/**
 * Settings of the encrypted-frame section of IFB files.
 */
public final class IfbEncFrameCodecConstants {

	/** byte order of the frame length; the frame CRC is written most significant byte first too */
	public static final EByteOrder BYTE_ORDER = EByteOrder.BIG_ENDIAN;

	/**
	 * Private, so the constants holder cannot be instantiated.
	 */
	private IfbEncFrameCodecConstants() {
	}
}
