package com.valmerel.io.csl.client.connector.btle.conn;

import com.valmerel.io.btle.api.core.BtleSlipClientConnectionSettings;
import com.valmerel.io.csl.client.conn.ICslClientConnectionFactory;

/**
 * Creates CSL client connections over the BTLE SLIP connections of one adapter.
 */
public interface IBtleCslClientConnectionFactory extends ICslClientConnectionFactory<BtleSlipClientConnectionSettings> {
}
