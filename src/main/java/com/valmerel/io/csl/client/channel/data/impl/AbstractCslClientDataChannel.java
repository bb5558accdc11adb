/*
 * Holds the session shared by the data channel implementations and turns request data into that
 * session's next request frame, after checking the size against the session's payload limit.
 * Subclasses call createRequestFrame once per request. They read timeouts through
 * getClientIoSettings, which goes to the context on each call, so settings changed while running
 * take effect.
 */
package com.valmerel.io.csl.client.channel.data.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csl.client.context.CslClientIoSettings;
import com.valmerel.io.csl.client.exception.CslClientInvalidRequestException;
import com.valmerel.io.csl.client.session.ICslClientSession;
import com.valmerel.io.csl.client.session.exception.CslClientSessionInvalidException;
import com.valmerel.io.csl.core.frame.CslFrame;
import com.valmerel.io.csl.core.frame.exception.CslFrameCreationException;

/**
 * Base of the data channels: the session whose request frames they send.
 */
public abstract class AbstractCslClientDataChannel {

	/**
	 * Set once in the constructor and never null; every frame and setting the channel uses is
	 * reached through it.
	 */
	protected final ICslClientSession session;

	protected AbstractCslClientDataChannel(final ICslClientSession session) throws IllegalArgumentException {
		ArgUtils.assertNotNull(session);
		this.session = session;
	}

	public ICslClientSession getClientSession() {
		return session;
	}

	/**
	 * Creates the session's next request frame; each call uses up a TA number.
	 *
	 * @throws CslClientInvalidRequestException if the data exceeds the session's frame payload size
	 *         or no frame can be made of it
	 */
	protected CslFrame createRequestFrame(final UBytes data)
			throws IllegalArgumentException, CslClientSessionInvalidException, CslClientInvalidRequestException {
		ArgUtils.assertNotNull(data);
		final int maxPayloadSize = session.getMaxFramePayloadSize();
		// Checked before any frame is built, so an oversized request never reaches
		// createRequestDataFrame. A length equal to the limit passes; 300 bytes against a limit of
		// 256 fails here.
		if (data.length() > maxPayloadSize) {
			throw new CslClientInvalidRequestException("request too large - max: " + maxPayloadSize + "; got: " + data.length());
		}
		try {
			return session.createRequestDataFrame(data);
		} catch (final CslFrameCreationException e) {
			throw new CslClientInvalidRequestException("failed to create request frame", e);
		}
	}

	/**
	 * Looked up through the session's context on every call instead of being cached, so timeouts
	 * changed in place apply to the next request. Throws if the session is no longer valid.
	 */
	protected CslClientIoSettings getClientIoSettings() throws CslClientSessionInvalidException {
		return session.getClientContext().getClientIoSettings();
	}
}
