/*
 * Default connector: it checks the adapter and returns a new connection factory bound to it. Each
 * call creates a separate factory, and a null adapter fails before any factory is made.
 */
package com.valmerel.io.csl.client.connector.btle.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.btle.api.IBtleAdapter;
import com.valmerel.io.csl.client.connector.btle.IBtleCslClientConnector;
import com.valmerel.io.csl.client.connector.btle.conn.IBtleCslClientConnectionFactory;
import com.valmerel.io.csl.client.connector.btle.conn.impl.DefaultBtleCslClientConnectionFactory;

/**
 * Default BTLE connector of CSL clients.
 */
public class DefaultBtleCslClientConnector implements IBtleCslClientConnector {

	@Override
	public IBtleCslClientConnectionFactory createClientConnectionFactory(final IBtleAdapter btleAdapter) throws IllegalArgumentException {
		ArgUtils.assertNotNull(btleAdapter);
		return new DefaultBtleCslClientConnectionFactory(btleAdapter);
	}
}
