/*
 * Describes a stateful handler for one side of a handshake. Each non-null result of initServerMode
 * or processHandshakeData goes to the peer, and each step received is fed back in. After
 * isComplete, createHandshakeResult hands over the keys, and reset prepares the handler for
 * another run.
 */
package com.valmerel.io.csl.core.crypto.session;

import com.valmerel.io.csl.core.crypto.CslCryptoSessionHandshakeStep;
import com.valmerel.io.csl.core.crypto.CslCryptoSessionRequest;
import com.valmerel.io.csl.core.crypto.CslCryptoSystemID;
import com.valmerel.io.csl.core.crypto.session.exception.CslCryptoSessionInitAuthException;
import com.valmerel.io.csl.core.crypto.session.exception.CslCryptoSessionInitException;
import com.valmerel.io.csl.core.frame.CslSessionID;

/**
 * Runs one side of a session handshake. The client starts with {@link #initClientMode()}, the
 * server answers the request with {@link #initServerMode}; the steps then go through
 * {@link #processHandshakeData} until {@link #isComplete()}.
 */
public interface ICslCryptoSessionHandshakeHandler {

	CslCryptoSystemID getCryptoSystemId();

	CslCryptoSessionRequest initClientMode() throws IllegalArgumentException, IllegalStateException, CslCryptoSessionInitException;

	/**
	 * @return the first step to send back
	 */
	CslCryptoSessionHandshakeStep initServerMode(CslSessionID sessionId, CslCryptoSessionRequest sr)
			throws IllegalArgumentException, CslCryptoSessionInitException;

	/**
	 * @return the next step to send, or null when none follows
	 */
	CslCryptoSessionHandshakeStep processHandshakeData(CslCryptoSessionHandshakeStep hsd)
			throws IllegalArgumentException, IllegalStateException, CslCryptoSessionInitAuthException;

	boolean isComplete();

	/**
	 * @throws IllegalStateException if the handshake is not complete
	 */
	ICslCryptoSessionHandshakeResult createHandshakeResult() throws IllegalStateException, CslCryptoSessionInitException;

	CslSessionID getSessionId() throws IllegalStateException;

	/**
	 * The ECDH handler uses this value as the session info's timestamp, so it marks the handshake,
	 * not the moment the info is built.
	 */
	long getHandshakeTimestamp() throws IllegalStateException;

	/**
	 * Returns the handler to its initial state for another handshake. The ECDH handler also drops
	 * its random values, peer key and derived keys here.
	 */
	void reset();
}
