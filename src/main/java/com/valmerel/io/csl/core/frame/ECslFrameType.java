/*
 * Lists the frame types with their wire values 1 to 4 and 7, and maps a byte read from the wire
 * back to its type.
 */
package com.valmerel.io.csl.core.frame;

/**
 * Frame types; the ciphered header carries the value in three bits.
 */
public enum ECslFrameType {

	/** application data of a session */
	DATA((byte) 1),

	/** session request, which starts a handshake */
	SESSION_REQUEST((byte) 2),

	/** one step of a session handshake */
	SESSION_HANDSHAKE((byte) 3),

	/** closing of a session */
	SESSION_FIN((byte) 4),

	/** response reporting a {@link CslErrorCode} for the request with its session ID and TA number */
	ERROR((byte) 7);

	private final byte value;

	ECslFrameType(final byte value) {
		this.value = value;
	}

	public byte getValue() {
		return value;
	}

	/**
	 * @throws IllegalArgumentException if no type has the value
	 */
	public static ECslFrameType parse(final byte value) throws IllegalArgumentException {
		// Scans the five constants in turn; a value with no type, such as 0, 5 or 6, throws
		// IllegalArgumentException.
		for (final ECslFrameType type : values()) {
			if (type.value == value) {
				return type;
			}
		}
		throw new IllegalArgumentException("unknown frame type: " + value);
	}
}
