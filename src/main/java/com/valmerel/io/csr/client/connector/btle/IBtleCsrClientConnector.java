/*
 * Turns a Bluetooth LE adapter into a connection factory for it; IllegalArgumentException is
 * declared for an adapter argument the method rejects.
 */
package com.valmerel.io.csr.client.connector.btle;

import com.valmerel.io.btle.api.IBtleAdapter;
import com.valmerel.io.csr.client.connector.btle.conn.IBtleCsrClientConnectionFactory;

/**
 * Connects the CSR client to Bluetooth LE.
 */
public interface IBtleCsrClientConnector {

    IBtleCsrClientConnectionFactory createClientConnectionFactory(IBtleAdapter btleAdapter) throws IllegalArgumentException;
}
