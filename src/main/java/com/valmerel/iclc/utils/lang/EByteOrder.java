/*
 * Names the two byte orders used for multi-byte values in encoded data. Each constant carries the
 * matching java.nio.ByteOrder, so code can switch a ByteBuffer to it.
 */
package com.valmerel.iclc.utils.lang;

import java.nio.ByteOrder;

/**
 * Byte order of multi-byte values in encoded data.
 */
public enum EByteOrder {

	/** least significant byte first */
	LITTLE_ENDIAN(ByteOrder.LITTLE_ENDIAN),

	/** most significant byte first (network order) */
	BIG_ENDIAN(ByteOrder.BIG_ENDIAN);

	private final ByteOrder nioByteOrder;

	EByteOrder(final ByteOrder nioByteOrder) {
		this.nioByteOrder = nioByteOrder;
	}

	/**
	 * @return the matching {@link ByteOrder}
	 */
	public ByteOrder toNioByteOrder() {
		// The value can be passed straight to ByteBuffer.order(...).
		return nioByteOrder;
	}
}
