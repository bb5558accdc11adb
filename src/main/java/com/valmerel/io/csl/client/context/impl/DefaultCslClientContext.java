/*
 * Pairs a given core I/O context and buffer config with a settings object created for this
 * context, starting at the default timeouts. getClientIoSettings always returns that same
 * instance, so changes made through it reach every connection and session that uses this context.
 */
package com.valmerel.io.csl.client.context.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.csl.client.context.CslClientIoConfig;
import com.valmerel.io.csl.client.context.CslClientIoSettings;
import com.valmerel.io.csl.client.context.ICslClientContext;
import com.valmerel.io.csl.core.context.ICslCoreIoContext;

/**
 * Client context with its own settings object.
 */
public class DefaultCslClientContext implements ICslClientContext {

	private final ICslCoreIoContext coreIoContext;
	private final CslClientIoConfig clientIoConfig;
	/**
	 * Created here rather than passed in, so two contexts never share timeouts.
	 */
	private final CslClientIoSettings clientIoSettings = new CslClientIoSettings();

	public DefaultCslClientContext(final ICslCoreIoContext coreIoContext, final CslClientIoConfig clientIoConfig)
			throws IllegalArgumentException {
		ArgUtils.assertNotNull(coreIoContext);
		ArgUtils.assertNotNull(clientIoConfig);
		this.coreIoContext = coreIoContext;
		this.clientIoConfig = clientIoConfig;
	}

	@Override
	public ICslCoreIoContext getCoreIoContext() {
		return coreIoContext;
	}

	@Override
	public CslClientIoConfig getClientIoConfig() {
		return clientIoConfig;
	}

	@Override
	public CslClientIoSettings getClientIoSettings() {
		return clientIoSettings;
	}
}
