/*
 * Builds the client-side objects on top of one core factory. Each client context wraps a core I/O
 * context from that factory plus an I/O config. Session handlers and data channel factories are
 * new default instances on every call and get nothing from the contexts, so the caller wires them
 * together. The only state is the core factory, fixed at construction.
 */
package com.valmerel.io.csl.client.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.csl.client.ICslClientBasicFactory;
import com.valmerel.io.csl.client.channel.data.ICslClientDataChannelFactory;
import com.valmerel.io.csl.client.channel.data.impl.DefaultCslClientDataChannelFactory;
import com.valmerel.io.csl.client.channel.session.impl.DefaultCslClientSessionDataChannelFactory;
import com.valmerel.io.csl.client.context.CslClientIoConfig;
import com.valmerel.io.csl.client.context.ICslClientContext;
import com.valmerel.io.csl.client.context.impl.DefaultCslClientContext;
import com.valmerel.io.csl.client.session.ICslClientSessionHandler;
import com.valmerel.io.csl.client.session.impl.DefaultCslClientSessionHandler;
import com.valmerel.io.csl.core.ICslCoreFactory;
import com.valmerel.io.csl.core.crypto.exception.CslCryptoInitException;

/**
 * Creates client parts on the core that the given core factory sets up; each context gets a core
 * I/O context of its own.
 */
public class DefaultCslClientBasicFactory implements ICslClientBasicFactory {

	private final ICslCoreFactory coreFactory;

	public DefaultCslClientBasicFactory(final ICslCoreFactory coreFactory) throws IllegalArgumentException {
		ArgUtils.assertNotNull(coreFactory);
		this.coreFactory = coreFactory;
	}

	@Override
	public ICslClientContext createClientContext() throws CslCryptoInitException {
		// Same as passing null, so the default I/O config applies.
		return createClientContext(null);
	}

	@Override
	public ICslClientContext createClientContext(final CslClientIoConfig ioConfig) throws CslCryptoInitException {
		// A null config selects DEFAULT. A crypto setup failure inside the core factory propagates
		// as CslCryptoInitException.
		return new DefaultCslClientContext(coreFactory.createCoreIoContext(), (ioConfig != null) ? ioConfig : CslClientIoConfig.DEFAULT);
	}

	@Override
	public ICslClientSessionHandler createSessionHandler() {
		// The handler gets its own session data channel factory, separate from anything
		// createDataChannelFactory returns.
		return new DefaultCslClientSessionHandler(new DefaultCslClientSessionDataChannelFactory());
	}

	@Override
	public ICslClientDataChannelFactory createDataChannelFactory() {
		return new DefaultCslClientDataChannelFactory();
	}
}
