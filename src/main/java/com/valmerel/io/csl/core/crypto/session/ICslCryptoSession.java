/*
 * The getters throw CslCryptoSessionInvalidException once invalidate() has run, while isValid()
 * never declares an exception, so callers can check state first. No method here restores validity
 * after invalidation.
 */
package com.valmerel.io.csl.core.crypto.session;

import com.valmerel.io.csl.core.crypto.session.exception.CslCryptoSessionInvalidException;
import com.valmerel.io.csl.core.frame.CslSessionID;
import com.valmerel.io.csl.core.frame.ICslFrameFactory;
import com.valmerel.io.csl.core.frame.codec.ICslFrameCodec;

/**
 * Established crypto session: its ID, its codec and the factory of its request frames. Once
 * invalidated, the getters throw.
 */
public interface ICslCryptoSession {

	CslSessionID getSessionId() throws CslCryptoSessionInvalidException;

	ICslCryptoSessionInfo getSessionInfo() throws CslCryptoSessionInvalidException;

	ICslFrameCodec getFrameCodec() throws CslCryptoSessionInvalidException;

	ICslFrameFactory getFrameFactory() throws CslCryptoSessionInvalidException;

	boolean isValid();

	void invalidate();
}
