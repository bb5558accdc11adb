/*
 * Carries the session ID, info and keys from a completed handshake to
 * ICslCryptoSessionFactory.createSession. Invalidating it afterwards stops further key access,
 * while the ID and info stay readable.
 */
package com.valmerel.io.csl.core.crypto.session;

import com.valmerel.io.csl.core.crypto.keystore.ICslCryptoKeyProvider;
import com.valmerel.io.csl.core.frame.CslSessionID;

/**
 * Outcome of a completed handshake, from which a session is created. Once invalidated, it no
 * longer hands out its keys.
 */
public interface ICslCryptoSessionHandshakeResult {

	CslSessionID getSessionId();

	ICslCryptoSessionInfo getSessionInfo();

	/**
	 * @throws IllegalStateException after {@link #invalidate()}
	 */
	ICslCryptoKeyProvider getKeyProvider() throws IllegalStateException;

	void invalidate();
}
