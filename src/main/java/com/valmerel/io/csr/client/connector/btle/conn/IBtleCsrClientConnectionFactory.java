/*
 * Fixes the settings type of the generic factory to BtleSlipClientConnectionSettings and exposes
 * the adapter the factory works with.
 */
package com.valmerel.io.csr.client.connector.btle.conn;

import com.valmerel.io.btle.api.IBtleAdapter;
import com.valmerel.io.btle.api.core.BtleSlipClientConnectionSettings;
import com.valmerel.io.csr.client.conn.ICsrClientConnectionFactory;

/**
 * Creates CSR client connections that run over BTLE-SLIP connections of one Bluetooth adapter.
 */
public interface IBtleCsrClientConnectionFactory extends ICsrClientConnectionFactory<BtleSlipClientConnectionSettings> {

    IBtleAdapter getBtleAdapter();
}
