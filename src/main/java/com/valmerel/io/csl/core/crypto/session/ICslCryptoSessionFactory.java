/*
 * One factory per crypto system. The same object supplies the request codec, the handshake
 * handlers, and the session built from a handshake's result, so handler and session belong to the
 * same system.
 */
package com.valmerel.io.csl.core.crypto.session;

import com.valmerel.io.csl.core.crypto.CslCryptoSystemID;
import com.valmerel.io.csl.core.crypto.codec.ICslCryptoSessionRequestCodec;
import com.valmerel.io.csl.core.crypto.exception.CslCryptoException;
import com.valmerel.io.csl.core.crypto.exception.CslCryptoKeyNotAvailableException;

/**
 * Creates the handshake handlers and the sessions of one crypto system.
 */
public interface ICslCryptoSessionFactory {

	CslCryptoSystemID getCryptoSystemId();

	ICslCryptoSessionRequestCodec createSessionRequestCodec();

	ICslCryptoSessionHandshakeHandler createHandshakeHandler() throws CslCryptoException;

	/**
	 * @throws CslCryptoKeyNotAvailableException if the result lacks a key the session needs
	 */
	ICslCryptoSession createSession(ICslCryptoSessionHandshakeResult result)
			throws IllegalArgumentException, CslCryptoKeyNotAvailableException;
}
