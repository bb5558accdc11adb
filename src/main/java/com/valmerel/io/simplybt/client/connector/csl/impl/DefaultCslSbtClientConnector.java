/*
 * Builds an SBT connection factory on CSL in two steps. First a channel adapter provider is made
 * from a fresh CSL session handler and data channel factory; then it is joined with the caller's
 * CSL connection factory. The connector keeps no state between calls.
 */
package com.valmerel.io.simplybt.client.connector.csl.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.csl.client.ICslClientBasicFactory;
import com.valmerel.io.csl.client.conn.ICslClientConnectionFactory;
import com.valmerel.io.simplybt.client.connector.csl.ICslSbtClientConnector;
import com.valmerel.io.simplybt.client.connector.csl.channel.impl.DefaultCslSbtClientFrameChannelAdapterProvider;
import com.valmerel.io.simplybt.client.connector.csl.conn.ICslSbtClientConnectionFactory;
import com.valmerel.io.simplybt.client.connector.csl.conn.impl.DefaultCslSbtClientConnectionFactory;

/**
 * Builds connection factories whose connections open their frame channel in a CSL session on a
 * CSL unicast connection.
 */
public class DefaultCslSbtClientConnector implements ICslSbtClientConnector {

    /**
     * Each factory gets its own CSL session handler and data channel factory, both taken from the
     * given CSL basic factory.
     */
    @Override
    public <S> ICslSbtClientConnectionFactory<S> createClientConnectionFactory(
            final ICslClientBasicFactory cslClientBasicFactory,
            final ICslClientConnectionFactory<S> cslConnectionFactory) throws IllegalArgumentException {

        // Arguments are checked before the basic factory is used, so a null argument fails before
        // any CSL object is created.
        ArgUtils.assertNotNull(cslClientBasicFactory);
        ArgUtils.assertNotNull(cslConnectionFactory);

        // Each call makes a new session handler and data channel factory, so factories built by
        // two separate calls never share them.
        final DefaultCslSbtClientFrameChannelAdapterProvider channelAdapterProvider =
                new DefaultCslSbtClientFrameChannelAdapterProvider(
                        cslClientBasicFactory.createSessionHandler(),
                        cslClientBasicFactory.createDataChannelFactory());

        return new DefaultCslSbtClientConnectionFactory<>(cslConnectionFactory, channelAdapterProvider);
    }
}
