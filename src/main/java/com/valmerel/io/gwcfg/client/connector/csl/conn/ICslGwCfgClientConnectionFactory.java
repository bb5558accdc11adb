package com.valmerel.io.gwcfg.client.connector.csl.conn;

import com.valmerel.io.gwcfg.client.conn.IGwCfgClientConnectionFactory;

/**
 * Creates GwCfg client connections stacked on CSL unicast client connections.
 *
 * @param <S> the type of the object the underlying CSL connection is created from
 */
public interface ICslGwCfgClientConnectionFactory<S> extends IGwCfgClientConnectionFactory<S> {
}
