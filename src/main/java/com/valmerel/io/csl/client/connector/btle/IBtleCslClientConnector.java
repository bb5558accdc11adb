/*
 * Declares the BTLE entry point: given an adapter, it yields a factory that makes CSL connections
 * over that adapter's SLIP connections.
 */
package com.valmerel.io.csl.client.connector.btle;

import com.valmerel.io.btle.api.IBtleAdapter;
import com.valmerel.io.csl.client.connector.btle.conn.IBtleCslClientConnectionFactory;

/**
 * Connects CSL clients to servers over BTLE SLIP connections.
 */
public interface IBtleCslClientConnector {

	IBtleCslClientConnectionFactory createClientConnectionFactory(IBtleAdapter btleAdapter) throws IllegalArgumentException;
}
