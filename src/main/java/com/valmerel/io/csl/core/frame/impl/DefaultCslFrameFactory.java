/*
 * Every public method checks its own identifiers and then passes the frame type, session ID, TA
 * number and data to one private builder. That builder checks the payload and assembles the header
 * and payload. Because only the builder checks the data and its size, every frame type shares the
 * same payload limit.
 */
package com.valmerel.io.csl.core.frame.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csl.core.common.CslCodecConstants;
import com.valmerel.io.csl.core.frame.CslFrame;
import com.valmerel.io.csl.core.frame.CslFrameHeader;
import com.valmerel.io.csl.core.frame.CslFramePayload;
import com.valmerel.io.csl.core.frame.CslSessionID;
import com.valmerel.io.csl.core.frame.CslTaNumber;
import com.valmerel.io.csl.core.frame.ECslFrameType;
import com.valmerel.io.csl.core.frame.ICslFrameFactory;
import com.valmerel.io.csl.core.frame.exception.CslFrameCreationException;

/**
 * Builds request frames. A handshake frame carries its step index as TA number; a session request
 * carries the index of the step that answers it, 1, under the session ID
 * {@link CslSessionID#SESSION_REQUEST}.
 */
public class DefaultCslFrameFactory implements ICslFrameFactory {

	/** TA number of session requests: the index of the handshake step that answers them */
	public static final CslTaNumber SESSION_REQUEST_TA_NUMBER = new CslTaNumber(1);

	/**
	 * A data frame keeps the TA number the caller gives it. Nothing here checks it against earlier
	 * frames.
	 */
	@Override
	public CslFrame createRequestDataFrame(final CslSessionID sessionId, final CslTaNumber taNumber, final UBytes data)
			throws IllegalArgumentException, CslFrameCreationException {
		ArgUtils.assertNotNull(sessionId);
		ArgUtils.assertNotNull(taNumber);
		return createFrame(ECslFrameType.DATA, sessionId, taNumber, data);
	}

	@Override
	public CslFrame createSessionRequestFrame(final UBytes requestData) throws IllegalArgumentException, CslFrameCreationException {
		// No null checks are needed here, since the session ID and TA number are constants.
		// createFrame checks requestData.
		return createFrame(ECslFrameType.SESSION_REQUEST, CslSessionID.SESSION_REQUEST, SESSION_REQUEST_TA_NUMBER, requestData);
	}

	@Override
	public CslFrame createSessionHandshakeRequestFrame(final CslSessionID sessionId, final int stepIndex, final UBytes stepData)
			throws IllegalArgumentException, CslFrameCreationException {
		ArgUtils.assertNotNull(sessionId);
		final CslTaNumber taNumber;
		// The step index becomes the TA number directly. A rejection from the CslTaNumber
		// constructor becomes a CslFrameCreationException, so a bad index reaches callers as a
		// frame error, not as an IllegalArgumentException.
		try {
			taNumber = new CslTaNumber(stepIndex);
		} catch (final IllegalArgumentException e) {
			// The original IllegalArgumentException stays attached as the cause.
			throw new CslFrameCreationException("invalid step index: " + stepIndex, e);
		}
		return createFrame(ECslFrameType.SESSION_HANDSHAKE, sessionId, taNumber, stepData);
	}

	@Override
	public CslFrame createSessionFinRequestFrame(final CslSessionID sessionId, final CslTaNumber taNumber)
			throws IllegalArgumentException, CslFrameCreationException {
		ArgUtils.assertNotNull(sessionId);
		ArgUtils.assertNotNull(taNumber);
		// A fin frame always carries an empty payload, so it never hits the size limit.
		return createFrame(ECslFrameType.SESSION_FIN, sessionId, taNumber, UBytes.EMPTY);
	}

	/**
	 * Shared by every public method, so the null check and the size limit apply to all frame
	 * types.
	 */
	private CslFrame createFrame(final ECslFrameType type, final CslSessionID sessionId, final CslTaNumber taNumber,
			final UBytes data) throws IllegalArgumentException, CslFrameCreationException {
		ArgUtils.assertNotNull(data);
		// the header's size field bounds every payload, before any encryption overhead
		if (data.length() > CslCodecConstants.MAX_PAYLOAD_SIZE) {
			// A payload of exactly MAX_PAYLOAD_SIZE bytes passes. One byte more ends up here, and
			// no frame is built.
			throw new CslFrameCreationException("payload too large: " + data.length());
		}
		// Every frame built here passes false as the first header argument, whatever its type.
		return new CslFrame(new CslFrameHeader(false, type, sessionId, taNumber), new CslFramePayload(data));
	}
}
