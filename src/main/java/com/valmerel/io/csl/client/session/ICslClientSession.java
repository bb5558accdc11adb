/*
 * Exposes a live client session: its crypto session, client context, session ID and DATA frame
 * codec, and the counter that stamps each request with a TA number. Most getters declare
 * CslClientSessionInvalidException, which marks a session that may no longer be used; isValid
 * reports that state and invalidate ends the session. A unicast session that has used up its TA
 * numbers is reported by getNextTaNumber throwing and by isTaNumberValid returning false.
 */
package com.valmerel.io.csl.client.session;

import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csl.client.context.ICslClientContext;
import com.valmerel.io.csl.client.session.exception.CslClientSessionExpiredException;
import com.valmerel.io.csl.client.session.exception.CslClientSessionInvalidException;
import com.valmerel.io.csl.core.crypto.session.ICslCryptoSession;
import com.valmerel.io.csl.core.frame.CslFrame;
import com.valmerel.io.csl.core.frame.CslSessionID;
import com.valmerel.io.csl.core.frame.CslTaNumber;
import com.valmerel.io.csl.core.frame.codec.ICslFrameCodec;
import com.valmerel.io.csl.core.frame.exception.CslFrameCreationException;

/**
 * Client side of a CSL session: its crypto session and the numbering of its transactions.
 */
public interface ICslClientSession {

	ICslCryptoSession getCryptoSession() throws CslClientSessionInvalidException;

	ICslClientContext getClientContext() throws CslClientSessionInvalidException;

	CslSessionID getSessionId() throws CslClientSessionInvalidException;

	ICslFrameCodec getDataFrameCodec() throws CslClientSessionInvalidException;

	/**
	 * @return the largest request payload that fits the client's frame buffer
	 */
	int getMaxFramePayloadSize() throws CslClientSessionInvalidException;

	/**
	 * Creates a DATA request frame with the next TA number.
	 */
	CslFrame createRequestDataFrame(UBytes data) throws IllegalArgumentException, CslFrameCreationException, CslClientSessionInvalidException;

	/**
	 * @throws CslClientSessionExpiredException if a unicast session has used up its TA numbers
	 */
	CslTaNumber getNextTaNumber() throws CslClientSessionExpiredException;

	/**
	 * Tells a broadcast session from a unicast one; running out of TA numbers is described only
	 * for unicast sessions.
	 */
	boolean isBroadcastSession();

	boolean isValid();

	/**
	 * @return false once a unicast session has used up its TA numbers
	 */
	boolean isTaNumberValid();

	/**
	 * Ends the session locally; ICslClientSessionHandler.invalidateSession also closes it at the
	 * server before invalidating it.
	 */
	void invalidate();

	/**
	 * @return the session's representation on a lower layer, or null
	 */
	Object getLowerLayerSession();
}
