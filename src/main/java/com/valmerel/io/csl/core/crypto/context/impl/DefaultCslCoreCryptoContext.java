/*
 * Holds the base session, session management and request codec in final fields set once in the
 * constructor. Every getter therefore returns the same objects for the context's lifetime, with no
 * locking needed.
 */
package com.valmerel.io.csl.core.crypto.context.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.csl.core.crypto.codec.ICslCryptoSessionRequestCodec;
import com.valmerel.io.csl.core.crypto.context.ICslCoreCryptoContext;
import com.valmerel.io.csl.core.crypto.session.ICslCryptoSession;
import com.valmerel.io.csl.core.crypto.session.ICslCryptoSessionMgmt;

/**
 * Immutable core crypto context.
 */
public class DefaultCslCoreCryptoContext implements ICslCoreCryptoContext {

	private final ICslCryptoSession baseCryptoSession;
	private final ICslCryptoSessionMgmt cryptoSessionMgmt;
	private final ICslCryptoSessionRequestCodec cryptoSessionRequestCodec;

	public DefaultCslCoreCryptoContext(final ICslCryptoSession baseCryptoSession, final ICslCryptoSessionMgmt cryptoSessionMgmt,
			final ICslCryptoSessionRequestCodec cryptoSessionRequestCodec) throws IllegalArgumentException {
		// All three parts are required, and each is checked before any field is assigned. A null
		// part ends construction with IllegalArgumentException, so no half-built context can
		// exist.
		ArgUtils.assertNotNull(baseCryptoSession);
		ArgUtils.assertNotNull(cryptoSessionMgmt);
		ArgUtils.assertNotNull(cryptoSessionRequestCodec);
		this.baseCryptoSession = baseCryptoSession;
		this.cryptoSessionMgmt = cryptoSessionMgmt;
		this.cryptoSessionRequestCodec = cryptoSessionRequestCodec;
	}

	@Override
	public ICslCryptoSession getBaseCryptoSession() {
		return baseCryptoSession;
	}

	@Override
	public ICslCryptoSessionMgmt getCryptoSessionMgmt() {
		return cryptoSessionMgmt;
	}

	@Override
	public ICslCryptoSessionRequestCodec getCryptoSessionRequestCodec() {
		return cryptoSessionRequestCodec;
	}
}
