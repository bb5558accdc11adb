/*
 * Stateless entry point that stacks GwCfg on CSL: from a CSL basic factory and a CSL connection
 * factory it builds a GwCfg connection factory whose command channels come from a CSL channel
 * adapter provider. The connector keeps nothing between calls, so one instance can build any
 * number of factories.
 */
package com.valmerel.io.gwcfg.client.connector.csl.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.csl.client.ICslClientBasicFactory;
import com.valmerel.io.csl.client.conn.ICslClientConnectionFactory;
import com.valmerel.io.gwcfg.client.connector.csl.channel.impl.DefaultCslGwCfgClientCmdIoChannelAdapterProvider;
import com.valmerel.io.gwcfg.client.connector.csl.conn.ICslGwCfgClientConnectionFactory;
import com.valmerel.io.gwcfg.client.connector.csl.conn.impl.DefaultCslGwCfgClientConnectionFactory;

/**
 * Stacks GwCfg on CSL: builds connection factories whose connections open their command channel
 * in a CSL session on a CSL unicast connection.
 */
public class DefaultCslGwCfgClientConnector {

    /**
     * Each factory gets its own CSL session handler and data channel factory, both taken from the
     * given CSL basic factory.
     *
     * @param cslClientBasicFactory the CSL client basic factory, cannot be {@code null}
     * @param cslConnectionFactory the factory of the underlying CSL connections, cannot be
     *                             {@code null}
     * @param <S> the type of the object the underlying CSL connection is created from
     * @return the GwCfg connection factory
     * @throws IllegalArgumentException if an argument is {@code null}
     */
    public <S> ICslGwCfgClientConnectionFactory<S> createClientConnectionFactory(
        final ICslClientBasicFactory cslClientBasicFactory,
        final ICslClientConnectionFactory<S> cslConnectionFactory) throws IllegalArgumentException
    {
        // Both checks run before the basic factory is asked for anything, so a null argument
        // creates no CSL objects.
        ArgUtils.assertNotNull(cslClientBasicFactory);
        ArgUtils.assertNotNull(cslConnectionFactory);

        final DefaultCslGwCfgClientCmdIoChannelAdapterProvider channelAdapterProvider =
            new DefaultCslGwCfgClientCmdIoChannelAdapterProvider(
                cslClientBasicFactory.createSessionHandler(),
                cslClientBasicFactory.createDataChannelFactory());

        // The CSL connection factory is handed over unchanged alongside the provider, which is the
        // only CSL-specific piece this method builds itself.
        return new DefaultCslGwCfgClientConnectionFactory<>(cslConnectionFactory, channelAdapterProvider);
    }
}
