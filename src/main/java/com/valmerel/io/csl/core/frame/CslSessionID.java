/*
 * Holds a frame's 16-bit session ID and compares by value, so a new CslSessionID(0xFFFF) counts as
 * BROADCAST_DATA too.
 */
package com.valmerel.io.csl.core.frame;

import com.valmerel.iclc.utils.lang.ArgUtils;

/**
 * Session ID of a CSL frame, an unsigned 16-bit value. Unicast sessions get their ID from the
 * server during the handshake; two values are reserved.
 */
public final class CslSessionID {

	/** carried by session requests, before the server has assigned an ID */
	public static final CslSessionID SESSION_REQUEST = new CslSessionID(0);

	/** ID of the unencrypted broadcast data session */
	public static final CslSessionID BROADCAST_DATA = new CslSessionID(0xFFFF);

	private final int value;

	public CslSessionID(final int value) throws IllegalArgumentException {
		// Values 0 to 65535 pass, which includes both reserved IDs.
		ArgUtils.assertUInt16(value);
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	public boolean isBroadcastDataId() {
		// Compares values, not instances, so any ID built from 0xFFFF is the broadcast one.
		return value == BROADCAST_DATA.value;
	}

	@Override
	public boolean equals(final Object obj) {
		return (obj instanceof CslSessionID) && ((CslSessionID) obj).value == value;
	}

	@Override
	public int hashCode() {
		return value;
	}

	@Override
	public String toString() {
		// Example: the broadcast ID prints as "CSID:65535".
		return "CSID:" + value;
	}
}
