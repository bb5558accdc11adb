/*
 * Builds, for one crypto system ID, everything a plain-text crypto session needs. Request codecs
 * and frame codecs come from the raw codec factory, and a new handshake handler is made for each
 * handshake. createSession then turns a handshake's result into a session. The three constructor
 * arguments are shared by everything the factory produces.
 */
package com.valmerel.io.csl.core.crypto.session.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.time.ITimestampProvider;
import com.valmerel.io.csl.core.crypto.CslCryptoSystemID;
import com.valmerel.io.csl.core.crypto.codec.ICslCryptoSessionRequestCodec;
import com.valmerel.io.csl.core.crypto.codec.impl.DefaultCsl1RawCryptoCodecFactory;
import com.valmerel.io.csl.core.crypto.session.ICslCryptoSession;
import com.valmerel.io.csl.core.crypto.session.ICslCryptoSessionFactory;
import com.valmerel.io.csl.core.crypto.session.ICslCryptoSessionHandshakeHandler;
import com.valmerel.io.csl.core.crypto.session.ICslCryptoSessionHandshakeResult;
import com.valmerel.io.csl.core.frame.codec.support.impl.DefaultCslRandomDataGenerator;
import com.valmerel.io.csl.core.frame.impl.DefaultCslFrameFactory;

/**
 * Creates unencrypted sessions, which carry their payloads in plain text.
 */
public class DefaultCslRawCryptoSessionFactory implements ICslCryptoSessionFactory {

	private final CslCryptoSystemID cryptoSystemId;
	private final DefaultCsl1RawCryptoCodecFactory cryptoCodecFactory;
	private final ITimestampProvider timestampProvider;

	public DefaultCslRawCryptoSessionFactory(final CslCryptoSystemID cryptoSystemId,
			final DefaultCsl1RawCryptoCodecFactory cryptoCodecFactory, final ITimestampProvider timestampProvider)
			throws IllegalArgumentException {
		// All three arguments are required, and a null one throws IllegalArgumentException before
		// any field is set.
		ArgUtils.assertNotNull(cryptoSystemId);
		ArgUtils.assertNotNull(cryptoCodecFactory);
		ArgUtils.assertNotNull(timestampProvider);
		this.cryptoSystemId = cryptoSystemId;
		this.cryptoCodecFactory = cryptoCodecFactory;
		this.timestampProvider = timestampProvider;
	}

	@Override
	public CslCryptoSystemID getCryptoSystemId() {
		return cryptoSystemId;
	}

	@Override
	public ICslCryptoSessionRequestCodec createSessionRequestCodec() {
		// Each call delegates to the raw codec factory.
		return cryptoCodecFactory.createSessionRequestCodec();
	}

	@Override
	public ICslCryptoSessionHandshakeHandler createHandshakeHandler() {
		// Each call makes a new handler with its own random data generator, so no two handshakes
		// share a handler.
		return new DefaultCslRawCryptoSession4WayHandshakeHandler(cryptoSystemId, new DefaultCslRandomDataGenerator(),
				timestampProvider);
	}

	@Override
	public ICslCryptoSession createSession(final ICslCryptoSessionHandshakeResult result) throws IllegalArgumentException {
		ArgUtils.assertNotNull(result);
		// Session ID and info come from the handshake result, while the frame codec and frame
		// factory are new for each session.
		return new DefaultCslCryptoSession(result.getSessionId(), result.getSessionInfo(),
				cryptoCodecFactory.createFrameCodec(), new DefaultCslFrameFactory());
	}
}
