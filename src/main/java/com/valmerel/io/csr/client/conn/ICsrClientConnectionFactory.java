package com.valmerel.io.csr.client.conn;

import com.valmerel.io.csr.client.context.ICsrClientContext;
import com.valmerel.io.csr.client.exception.CsrClientCreationException;

/**
 * Creates client connections to the device that the settings describe.
 *
 * @param <S> type of the connection settings that name the device
 */
public interface ICsrClientConnectionFactory<S> {

    /**
     * @return a new, not yet connected client connection
     */
    ICsrClientConnection createUnicastClientConnection(ICsrClientContext context, S connectionSettings)
            throws IllegalArgumentException, CsrClientCreationException;
}
