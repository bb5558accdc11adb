/*
 * Builds the plain request frames a client sends, one method per frame type except ERROR, which
 * only comes as a response. Each method fills in the header fields its type needs.
 */
package com.valmerel.io.csl.core.frame;

import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csl.core.frame.exception.CslFrameCreationException;

/**
 * Creates the request frames a CSL client sends.
 */
public interface ICslFrameFactory {

	/**
	 * Data frame for an established session; the caller chooses the TA number.
	 */
	CslFrame createRequestDataFrame(CslSessionID sessionId, CslTaNumber taNumber, UBytes data)
			throws IllegalArgumentException, CslFrameCreationException;

	/**
	 * @param requestData the encoded crypto session request
	 */
	CslFrame createSessionRequestFrame(UBytes requestData) throws IllegalArgumentException, CslFrameCreationException;

	/**
	 * Takes the step as a plain int rather than a CslTaNumber.
	 */
	CslFrame createSessionHandshakeRequestFrame(CslSessionID sessionId, int stepIndex, UBytes stepData)
			throws IllegalArgumentException, CslFrameCreationException;

	/**
	 * Closing request; the caller passes in the TA number.
	 */
	CslFrame createSessionFinRequestFrame(CslSessionID sessionId, CslTaNumber taNumber)
			throws IllegalArgumentException, CslFrameCreationException;
}
