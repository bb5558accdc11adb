/*
 * Creates unicast CSL connections by asking one fixed BTLE adapter for a SLIP client connection
 * and wrapping it. The connection comes back unconnected, so the caller must call connect before
 * any transfer. Every adapter failure, checked or runtime, comes out as
 * CslClientCreationException.
 */
package com.valmerel.io.csl.client.connector.btle.conn.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.btle.api.IBtleAdapter;
import com.valmerel.io.btle.api.IBtleSlipClientConnection;
import com.valmerel.io.btle.api.core.BtleSlipClientConnectionSettings;
import com.valmerel.io.btle.api.exception.BtleAdapterException;
import com.valmerel.io.csl.client.conn.ICslUnicastClientConnection;
import com.valmerel.io.csl.client.connector.btle.conn.IBtleCslClientConnectionFactory;
import com.valmerel.io.csl.client.context.ICslClientContext;
import com.valmerel.io.csl.client.exception.CslClientCreationException;

/**
 * Creates CSL client connections stacked on BTLE SLIP connections of one adapter.
 */
public class DefaultBtleCslClientConnectionFactory implements IBtleCslClientConnectionFactory {

	/**
	 * Given once and shared by every connection this factory creates.
	 */
	private final IBtleAdapter btleAdapter;

	public DefaultBtleCslClientConnectionFactory(final IBtleAdapter btleAdapter) throws IllegalArgumentException {
		ArgUtils.assertNotNull(btleAdapter);
		this.btleAdapter = btleAdapter;
	}

	@Override
	public ICslUnicastClientConnection createUnicastClientConnection(final ICslClientContext context,
			final BtleSlipClientConnectionSettings settings) throws IllegalArgumentException, CslClientCreationException {
		ArgUtils.assertNotNull(context);
		// Both arguments are checked before the adapter is asked, so a null never creates a SLIP
		// connection.
		ArgUtils.assertNotNull(settings);
		final IBtleSlipClientConnection slipConnection;
		try {
			slipConnection = btleAdapter.createSlipClientConnection(settings);
		} catch (final BtleAdapterException e) {
			throw new CslClientCreationException("failed to create BTLE-SLIP connection", e);
		} catch (final RuntimeException e) {
			throw new CslClientCreationException("failed to create BTLE-SLIP connection (internal error)", e);
		}
		return new DefaultBtleCslUnicastClientConnection(context, slipConnection);
	}
}
