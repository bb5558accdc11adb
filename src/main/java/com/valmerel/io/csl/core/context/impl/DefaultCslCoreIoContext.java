/*
 * Stores a crypto context and a ciphered frame codec once and returns them from the getters.
 */
package com.valmerel.io.csl.core.context.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.csl.core.context.ICslCoreIoContext;
import com.valmerel.io.csl.core.crypto.context.ICslCoreCryptoContext;
import com.valmerel.io.csl.core.frame.codec.ICslCipheredFrameCodec;

/**
 * Immutable core I/O context.
 */
public class DefaultCslCoreIoContext implements ICslCoreIoContext {

	private final ICslCoreCryptoContext coreCryptoContext;
	private final ICslCipheredFrameCodec cipheredFrameCodec;

	public DefaultCslCoreIoContext(final ICslCoreCryptoContext coreCryptoContext, final ICslCipheredFrameCodec cipheredFrameCodec)
			throws IllegalArgumentException {
		// Both arguments are checked and there are no setters, so the getters never return null
		// and the pair stays fixed for the object's life.
		ArgUtils.assertNotNull(coreCryptoContext);
		ArgUtils.assertNotNull(cipheredFrameCodec);
		this.coreCryptoContext = coreCryptoContext;
		this.cipheredFrameCodec = cipheredFrameCodec;
	}

	@Override
	public ICslCoreCryptoContext getCoreCryptoContext() {
		return coreCryptoContext;
	}

	@Override
	public ICslCipheredFrameCodec getCipheredFrameCodec() {
		return cipheredFrameCodec;
	}
}
