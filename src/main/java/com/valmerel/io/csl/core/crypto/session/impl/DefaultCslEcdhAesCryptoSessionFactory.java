/*
 * Ties the ECDH handshake to an AES frame codec. createHandshakeHandler builds a new four-way
 * handler over the shared auth support and clock on every call. createSession reads the payload
 * and signature keys from the result, requires both to be SecretKeys, and builds the frame codec
 * with a ciphered header codec. It then returns a session with its own new frame factory.
 */
package com.valmerel.io.csl.core.crypto.session.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.time.ITimestampProvider;
import com.valmerel.io.csl.core.crypto.CslCryptoSystemID;
import com.valmerel.io.csl.core.crypto.codec.ICslCryptoSessionRequestCodec;
import com.valmerel.io.csl.core.crypto.codec.impl.DefaultCslAesFrameCodec;
import com.valmerel.io.csl.core.crypto.codec.impl.DefaultCslCryptoSessionRequestCodec;
import com.valmerel.io.csl.core.crypto.exception.CslCryptoKeyNotAvailableException;
import com.valmerel.io.csl.core.crypto.keystore.ECslCryptoKeyType;
import com.valmerel.io.csl.core.crypto.keystore.ICslCryptoKeyProvider;
import com.valmerel.io.csl.core.crypto.session.ICslCryptoSession;
import com.valmerel.io.csl.core.crypto.session.ICslCryptoSessionFactory;
import com.valmerel.io.csl.core.crypto.session.ICslCryptoSessionHandshakeHandler;
import com.valmerel.io.csl.core.crypto.session.ICslCryptoSessionHandshakeResult;
import com.valmerel.io.csl.core.crypto.session.ICslEcdhCryptoSessionAuthSupport;
import com.valmerel.io.csl.core.frame.codec.ICslFrameCodecFactory;
import com.valmerel.io.csl.core.frame.impl.DefaultCslFrameFactory;

import java.security.GeneralSecurityException;
import java.security.Key;

import javax.crypto.SecretKey;

/**
 * Creates sessions of an ECDH crypto system: the handshake agrees AES-128 keys, which the
 * session's frame codec then uses.
 */
public class DefaultCslEcdhAesCryptoSessionFactory implements ICslCryptoSessionFactory {

	private final ICslEcdhCryptoSessionAuthSupport authSupport;
	private final ICslFrameCodecFactory frameCodecFactory;
	private final ITimestampProvider timestampProvider;

	public DefaultCslEcdhAesCryptoSessionFactory(final ICslEcdhCryptoSessionAuthSupport authSupport,
			final ICslFrameCodecFactory frameCodecFactory, final ITimestampProvider timestampProvider) throws IllegalArgumentException {
		ArgUtils.assertNotNull(authSupport);
		ArgUtils.assertNotNull(frameCodecFactory);
		ArgUtils.assertNotNull(timestampProvider);
		this.authSupport = authSupport;
		this.frameCodecFactory = frameCodecFactory;
		this.timestampProvider = timestampProvider;
	}

	@Override
	public CslCryptoSystemID getCryptoSystemId() {
		return authSupport.getSystemId();
	}

	@Override
	public ICslCryptoSessionRequestCodec createSessionRequestCodec() {
		return new DefaultCslCryptoSessionRequestCodec();
	}

	@Override
	public ICslCryptoSessionHandshakeHandler createHandshakeHandler() {
		// Handlers keep per-handshake state such as random values and derived keys, so each call
		// returns a new instance and concurrent handshakes never share one.
		return new DefaultCslEcdhCryptoSession4WayHandshakeHandler(authSupport, timestampProvider);
	}

	@Override
	public ICslCryptoSession createSession(final ICslCryptoSessionHandshakeResult result)
			throws IllegalArgumentException, CslCryptoKeyNotAvailableException {
		ArgUtils.assertNotNull(result);
		// getKeyProvider throws IllegalStateException on an invalidated result, so the session
		// must be created before the result is invalidated.
		final ICslCryptoKeyProvider keyProvider = result.getKeyProvider();
		// If either role is empty or holds something other than a SecretKey,
		// CslCryptoKeyNotAvailableException ends session creation before any codec is built.
		final SecretKey payloadKey = getSecretKey(keyProvider, ECslCryptoKeyType.SYMMETRIC_PAYLOAD);
		final SecretKey signatureKey = getSecretKey(keyProvider, ECslCryptoKeyType.SYMMETRIC_SIGNATURE);
		final DefaultCslAesFrameCodec frameCodec;
		try {
			frameCodec = new DefaultCslAesFrameCodec(frameCodecFactory.createCipheredFrameHeaderCodec(), payloadKey, signatureKey);
		} catch (final GeneralSecurityException e) {
			throw new CslCryptoKeyNotAvailableException("session keys not usable", e);
		}
		// The ID and info pass from the result unchanged, and each session gets its own frame
		// factory.
		return new DefaultCslCryptoSession(result.getSessionId(), result.getSessionInfo(), frameCodec, new DefaultCslFrameFactory());
	}

	/**
	 * Narrows a stored Key to SecretKey. An asymmetric key under a symmetric role is rejected here
	 * instead of failing later inside the codec.
	 */
	private static SecretKey getSecretKey(final ICslCryptoKeyProvider keyProvider, final ECslCryptoKeyType type)
			throws CslCryptoKeyNotAvailableException {
		final Key key = keyProvider.getKey(type);
		if (!(key instanceof SecretKey)) {
			throw new CslCryptoKeyNotAvailableException("no secret key: " + type);
		}
		return (SecretKey) key;
	}
}
