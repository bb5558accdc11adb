package com.valmerel.io.gwcfg.client.conn;

import com.valmerel.io.gwcfg.client.context.IGwCfgClientContext;
import com.valmerel.io.gwcfg.client.exception.GwCfgClientCreationException;

/**
 * Creates GwCfg client connections.
 *
 * @param <S> the type of the settings the lower-layer connection is created from
 */
public interface IGwCfgClientConnectionFactory<S> {

    /**
     * Creates a new, not yet connected client connection.
     *
     * @param context the GwCfg client context, cannot be {@code null}
     * @param s the lower-layer connection settings, cannot be {@code null}
     * @return the connection
     * @throws IllegalArgumentException if an argument is invalid
     * @throws GwCfgClientCreationException if the connection could not be created
     */
    IGwCfgClientConnection createClientConnection(IGwCfgClientContext context, S s)
            throws IllegalArgumentException, GwCfgClientCreationException;
}
