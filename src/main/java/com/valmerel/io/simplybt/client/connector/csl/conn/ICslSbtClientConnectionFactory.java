package com.valmerel.io.simplybt.client.connector.csl.conn;

import com.valmerel.io.simplybt.client.conn.ISbtClientConnectionFactory;

/**
 * Creates SBT client connections stacked on CSL unicast client connections.
 *
 * @param <S> the type of the object the underlying CSL connection is created from
 */
public interface ICslSbtClientConnectionFactory<S> extends ISbtClientConnectionFactory<S> {
}
