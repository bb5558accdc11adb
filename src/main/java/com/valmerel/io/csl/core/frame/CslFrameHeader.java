/*
 * Holds the plain header fields of every frame: whether it is a response, its type, session ID and
 * TA number. None may be null, and all four take part in equality and hashing.
 */
package com.valmerel.io.csl.core.frame;

import com.valmerel.iclc.utils.lang.ArgUtils;

/**
 * Plain header of a CSL frame.
 */
public class CslFrameHeader {

	private final boolean response;
	private final ECslFrameType type;
	private final CslSessionID sessionId;
	private final CslTaNumber taNumber;

	public CslFrameHeader(final boolean response, final ECslFrameType type, final CslSessionID sessionId,
			final CslTaNumber taNumber) throws IllegalArgumentException {
		ArgUtils.assertNotNull(type);
		ArgUtils.assertNotNull(sessionId);
		ArgUtils.assertNotNull(taNumber);
		this.response = response;
		this.type = type;
		this.sessionId = sessionId;
		this.taNumber = taNumber;
	}

	public boolean isResponse() {
		return response;
	}

	public ECslFrameType getType() {
		return type;
	}

	public CslSessionID getSessionId() {
		return sessionId;
	}

	public CslTaNumber getTaNumber() {
		return taNumber;
	}

	@Override
	public boolean equals(final Object obj) {
		if (!(obj instanceof CslFrameHeader)) {
			return false;
		}
		final CslFrameHeader other = (CslFrameHeader) obj;
		// Enum constants are singletons, so == is enough to compare types.
		return response == other.response && type == other.type && sessionId.equals(other.sessionId)
				&& taNumber.equals(other.taNumber);
	}

	@Override
	public int hashCode() {
		// Doubling the combined hash and adding 1 for a response keeps a request and its response
		// apart, even though they share session ID, TA number and type.
		return ((sessionId.hashCode() * 31 + taNumber.hashCode()) * 31 + type.hashCode()) * 2 + (response ? 1 : 0);
	}

	@Override
	public String toString() {
		// Example: a data request prints as "REQ DATA CSID:5 TA:1".
		return (response ? "RES " : "REQ ") + type + " " + sessionId + " " + taNumber;
	}
}
