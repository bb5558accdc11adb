/*
 * Holds the four session parts in final fields and gates every getter on a volatile validity flag.
 * invalidate() only flips the flag: the codec and factory stay referenced but are no longer handed
 * out. Because the flag is volatile, an invalidation on one thread is seen by getters on other
 * threads.
 */
package com.valmerel.io.csl.core.crypto.session.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.csl.core.crypto.session.ICslCryptoSession;
import com.valmerel.io.csl.core.crypto.session.ICslCryptoSessionInfo;
import com.valmerel.io.csl.core.crypto.session.exception.CslCryptoSessionInvalidException;
import com.valmerel.io.csl.core.frame.CslSessionID;
import com.valmerel.io.csl.core.frame.ICslFrameFactory;
import com.valmerel.io.csl.core.frame.codec.ICslFrameCodec;

/**
 * Crypto session holding its codec and frame factory until it is invalidated.
 */
public class DefaultCslCryptoSession implements ICslCryptoSession {

	private final CslSessionID sessionId;
	private final ICslCryptoSessionInfo sessionInfo;
	private final ICslFrameCodec frameCodec;
	private final ICslFrameFactory frameFactory;
	/**
	 * Starts true, and only invalidate() writes it, so once false it never becomes true again.
	 */
	private volatile boolean valid = true;

	public DefaultCslCryptoSession(final CslSessionID sessionId, final ICslCryptoSessionInfo sessionInfo,
			final ICslFrameCodec frameCodec, final ICslFrameFactory frameFactory) throws IllegalArgumentException {
		ArgUtils.assertNotNull(sessionId);
		ArgUtils.assertNotNull(sessionInfo);
		ArgUtils.assertNotNull(frameCodec);
		ArgUtils.assertNotNull(frameFactory);
		this.sessionId = sessionId;
		this.sessionInfo = sessionInfo;
		this.frameCodec = frameCodec;
		this.frameFactory = frameFactory;
	}

	/**
	 * Runs before each getter returns, so a caller still holding the session after invalidation
	 * gets an exception instead of the old codec or factory.
	 */
	private void assertValid() throws CslCryptoSessionInvalidException {
		if (!valid) {
			throw new CslCryptoSessionInvalidException("session invalidated: " + sessionId);
		}
	}

	@Override
	public CslSessionID getSessionId() throws CslCryptoSessionInvalidException {
		assertValid();
		return sessionId;
	}

	@Override
	public ICslCryptoSessionInfo getSessionInfo() throws CslCryptoSessionInvalidException {
		assertValid();
		return sessionInfo;
	}

	@Override
	public ICslFrameCodec getFrameCodec() throws CslCryptoSessionInvalidException {
		assertValid();
		return frameCodec;
	}

	@Override
	public ICslFrameFactory getFrameFactory() throws CslCryptoSessionInvalidException {
		assertValid();
		return frameFactory;
	}

	@Override
	public boolean isValid() {
		return valid;
	}

	@Override
	public void invalidate() {
		valid = false;
	}

	@Override
	public String toString() {
		// Reads sessionInfo directly instead of calling getSessionInfo, so printing an invalidated
		// session does not throw.
		return "CryptoSession[" + sessionId + ", " + sessionInfo.getCryptoSystemId() + (valid ? "]" : ", invalid]");
	}
}
