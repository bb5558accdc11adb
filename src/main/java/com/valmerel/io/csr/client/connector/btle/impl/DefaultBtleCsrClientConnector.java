/*
 * Holds adjustable timeout and frame-size settings and turns them into a BTLE connection factory
 * for a given adapter. Each call to createClientConnectionFactory copies the current values into a
 * new frame-channel provider, so setter calls affect only factories created afterwards.
 */
package com.valmerel.io.csr.client.connector.btle.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.btle.api.IBtleAdapter;
import com.valmerel.io.csr.client.connector.btle.IBtleCsrClientConnector;
import com.valmerel.io.csr.client.connector.btle.channel.impl.DefaultBtleCsrClientFrameChannelAdapterProvider;
import com.valmerel.io.csr.client.connector.btle.conn.IBtleCsrClientConnectionFactory;
import com.valmerel.io.csr.client.connector.btle.conn.impl.DefaultBtleCsrClientConnectionFactory;

public class DefaultBtleCsrClientConnector implements IBtleCsrClientConnector {

    private int baseIoTimeout;
    private int maxFrameSize;

    public DefaultBtleCsrClientConnector(){
        super();
        this.baseIoTimeout = 500;
        // 128*1024-2 gives 131070.
        this.maxFrameSize = 128*1024-2;
    }

    public int getMaxFrameSize() {
        return this.maxFrameSize;
    }

    public void setMaxFrameSize(int maxFrameSize) throws IllegalArgumentException {
        // Uses the same check as the provider's constructor, so any value accepted here is also
        // accepted when a factory is created.
        ArgUtils.assertUIntNotZero(maxFrameSize);
        this.maxFrameSize = maxFrameSize;
    }

    public int getBaseIoTimeout() {
        return this.baseIoTimeout;
    }

    public void setBaseIoTimeout(int baseIoTimeout) throws IllegalArgumentException {
        ArgUtils.assertUIntNotZero(baseIoTimeout);
        this.baseIoTimeout = baseIoTimeout;
    }

    @Override
    public IBtleCsrClientConnectionFactory createClientConnectionFactory(IBtleAdapter btleAdapter) throws IllegalArgumentException{
        ArgUtils.assertNotNull(btleAdapter);

        // The provider stores these values in final fields, so a factory keeps the settings that
        // were current at this call.
        DefaultBtleCsrClientFrameChannelAdapterProvider frameChannelAdapterProvider = new DefaultBtleCsrClientFrameChannelAdapterProvider(this.baseIoTimeout, this.maxFrameSize);
        return new DefaultBtleCsrClientConnectionFactory(btleAdapter, frameChannelAdapterProvider);
    }

}
