/*
 * Holds one message of a session handshake. A step is built by the handshake code as a request, or
 * rebuilt from a received frame through createWithShsFrame. It keeps the session ID, step index,
 * payload bytes and response flag, and never changes them afterwards.
 */
package com.valmerel.io.csl.core.crypto;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csl.core.frame.CslFrame;
import com.valmerel.io.csl.core.frame.CslFrameHeader;
import com.valmerel.io.csl.core.frame.CslSessionID;
import com.valmerel.io.csl.core.frame.ECslFrameType;

/**
 * One step of a session handshake. On the wire it is a SESSION_HANDSHAKE frame of the session that
 * carries the step index as TA number and the step data as payload.
 */
public class CslCryptoSessionHandshakeStep {

	private final CslSessionID sessionId;
	private final int stepIndex;
	private final UBytes data;
	private final boolean response;

	/**
	 * Creates a request step, as a handshake handler sends it.
	 */
	public CslCryptoSessionHandshakeStep(final CslSessionID sessionId, final int stepIndex,
			final UBytes data) throws IllegalArgumentException {
		// Outgoing steps are always requests; createWithShsFrame is the path that takes the
		// response flag from a received header.
		this(sessionId, stepIndex, data, false);
	}

	public CslCryptoSessionHandshakeStep(final CslSessionID sessionId, final int stepIndex,
			final UBytes data, final boolean response) throws IllegalArgumentException {
		ArgUtils.assertNotNull(sessionId);
		// The index must fit an unsigned 16-bit value, 0 to 65535; 65536 or -1 throws
		// IllegalArgumentException.
		ArgUtils.assertUInt16(stepIndex);
		ArgUtils.assertNotNull(data);
		this.sessionId = sessionId;
		this.stepIndex = stepIndex;
		this.data = data;
		this.response = response;
	}

	/**
	 * @throws IllegalArgumentException if the frame is not a SESSION_HANDSHAKE frame
	 */
	public static CslCryptoSessionHandshakeStep createWithShsFrame(final CslFrame frame) throws IllegalArgumentException {
		ArgUtils.assertNotNull(frame);
		final CslFrameHeader header = frame.getHeader();
		// Any other frame type is rejected before its TA number could be read as a step index.
		if (header.getType() != ECslFrameType.SESSION_HANDSHAKE) {
			throw new IllegalArgumentException("no SHS frame: " + header);
		}
		// Header fields map straight across: TA number value to step index, payload raw data to
		// data, response flag to response; the constructor's checks still apply.
		return new CslCryptoSessionHandshakeStep(header.getSessionId(), header.getTaNumber().getValue(),
				frame.getPayload().getRawData(), header.isResponse());
	}

	public CslSessionID getSessionId() {
		return sessionId;
	}

	public int getStepIndex() {
		return stepIndex;
	}

	public UBytes getData() {
		return data;
	}

	public boolean isResponse() {
		return response;
	}

	@Override
	public String toString() {
		// Prints the data length, not its bytes; a request step of index 1 with 56 bytes of data
		// ends in ", 1, REQ, 56 bytes]".
		return "SHS[" + sessionId + ", " + stepIndex + (response ? ", RES, " : ", REQ, ") + data.length() + " bytes]";
	}
}
