package com.valmerel.io.simplybt.client.connector.csl;

import com.valmerel.io.csl.client.ICslClientBasicFactory;
import com.valmerel.io.csl.client.conn.ICslClientConnectionFactory;
import com.valmerel.io.simplybt.client.connector.csl.conn.ICslSbtClientConnectionFactory;

/**
 * Stacks SBT on CSL.
 */
public interface ICslSbtClientConnector {

    /**
     * @param cslClientBasicFactory gives the CSL session handler and data channel factory
     * @param cslConnectionFactory the factory of the underlying CSL connections
     * @param <S> the type of the object the underlying CSL connection is created from
     * @return a factory of SBT connections that open their frame channel in a CSL session
     */
    <S> ICslSbtClientConnectionFactory<S> createClientConnectionFactory(
            ICslClientBasicFactory cslClientBasicFactory,
            ICslClientConnectionFactory<S> cslConnectionFactory) throws IllegalArgumentException;
}
