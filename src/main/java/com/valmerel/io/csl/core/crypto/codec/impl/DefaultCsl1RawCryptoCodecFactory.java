/*
 * Supplies the two codecs an unencrypted session needs. createSessionRequestCodec returns a new
 * DefaultCslCryptoSessionRequestCodec each time, and createFrameCodec forwards to the raw codec of
 * the factory given at construction.
 */
package com.valmerel.io.csl.core.crypto.codec.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.csl.core.crypto.codec.ICslCryptoSessionRequestCodec;
import com.valmerel.io.csl.core.frame.codec.ICslFrameCodec;
import com.valmerel.io.csl.core.frame.codec.ICslFrameCodecFactory;

/**
 * Codecs of unencrypted sessions: the session request codec and the raw frame codec of the given
 * frame codec factory.
 */
public class DefaultCsl1RawCryptoCodecFactory {

	private final ICslFrameCodecFactory frameCodecFactory;

	public DefaultCsl1RawCryptoCodecFactory(final ICslFrameCodecFactory frameCodecFactory) throws IllegalArgumentException {
		ArgUtils.assertNotNull(frameCodecFactory);
		this.frameCodecFactory = frameCodecFactory;
	}

	/**
	 * Does not use the frame codec factory; every call yields a new codec instance.
	 */
	public ICslCryptoSessionRequestCodec createSessionRequestCodec() {
		return new DefaultCslCryptoSessionRequestCodec();
	}

	public ICslFrameCodec createFrameCodec() {
		return frameCodecFactory.createRawFrameCodec();
	}
}
