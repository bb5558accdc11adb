/*
 * Keeps the ID and info for good, but holds the key provider in a volatile field that invalidate()
 * nulls. Keys can therefore be read only until the result is invalidated.
 */
package com.valmerel.io.csl.core.crypto.session.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.csl.core.crypto.keystore.ICslCryptoKeyProvider;
import com.valmerel.io.csl.core.crypto.session.ICslCryptoSessionHandshakeResult;
import com.valmerel.io.csl.core.crypto.session.ICslCryptoSessionInfo;
import com.valmerel.io.csl.core.frame.CslSessionID;

/**
 * Handshake result that drops its key provider when invalidated.
 */
public class DefaultCslCryptoSessionHandshakeResult implements ICslCryptoSessionHandshakeResult {

	private final CslSessionID sessionId;
	private final ICslCryptoSessionInfo sessionInfo;
	/**
	 * Null marks an invalidated result. The constructor rejects null, so a non-null value means
	 * the result is still valid.
	 */
	private volatile ICslCryptoKeyProvider keyProvider;

	public DefaultCslCryptoSessionHandshakeResult(final CslSessionID sessionId, final ICslCryptoSessionInfo sessionInfo,
			final ICslCryptoKeyProvider keyProvider) throws IllegalArgumentException {
		ArgUtils.assertNotNull(sessionId);
		ArgUtils.assertNotNull(sessionInfo);
		ArgUtils.assertNotNull(keyProvider);
		this.sessionId = sessionId;
		this.sessionInfo = sessionInfo;
		this.keyProvider = keyProvider;
	}

	@Override
	public CslSessionID getSessionId() {
		return sessionId;
	}

	@Override
	public ICslCryptoSessionInfo getSessionInfo() {
		return sessionInfo;
	}

	@Override
	public ICslCryptoKeyProvider getKeyProvider() throws IllegalStateException {
		// The field is read once into a local, so the null check and the return see the same value
		// even if invalidate() runs at the same time on another thread.
		final ICslCryptoKeyProvider keyProvider = this.keyProvider;
		if (keyProvider == null) {
			throw new IllegalStateException("result invalidated");
		}
		return keyProvider;
	}

	@Override
	public void invalidate() {
		// Drops the reference. Only holders that fetched the provider earlier can still reach its
		// keys.
		this.keyProvider = null;
	}
}
