/*
 * Creates CSR client connections layered on BTLE-SLIP links. createUnicastClientConnection asks
 * the adapter for a SLIP client connection built from the given settings. It then combines that
 * connection, the context and the shared frame-channel adapter provider into a
 * SimpleStackedCsrClientConnection. Any failure from the adapter, whether a BtleAdapterException
 * or a runtime exception, is reported as a CsrClientCreationException, so callers deal with a
 * single exception type.
 */
package com.valmerel.io.csr.client.connector.btle.conn.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.btle.api.IBtleAdapter;
import com.valmerel.io.btle.api.IBtleSlipClientConnection;
import com.valmerel.io.btle.api.core.BtleSlipClientConnectionSettings;
import com.valmerel.io.btle.api.exception.BtleAdapterException;
import com.valmerel.io.csr.client.channel.ICsrClientFrameChannelAdapterProvider;
import com.valmerel.io.csr.client.conn.ICsrClientConnection;
import com.valmerel.io.csr.client.conn.impl.SimpleStackedCsrClientConnection;
import com.valmerel.io.csr.client.connector.btle.conn.IBtleCsrClientConnectionFactory;
import com.valmerel.io.csr.client.context.ICsrClientContext;
import com.valmerel.io.csr.client.exception.CsrClientCreationException;

public class DefaultBtleCsrClientConnectionFactory implements IBtleCsrClientConnectionFactory {

    private final IBtleAdapter btleAdapter;
    /**
     * One instance is shared by every connection this factory creates and is passed on to each of
     * them unchanged.
     */
    private final ICsrClientFrameChannelAdapterProvider clientFrameChannelAdapterProvider;

    public DefaultBtleCsrClientConnectionFactory(IBtleAdapter btleAdapter, ICsrClientFrameChannelAdapterProvider clientFrameChannelAdapterProvider) throws IllegalArgumentException {
        super();
        ArgUtils.assertNotNull(btleAdapter);
        ArgUtils.assertNotNull(clientFrameChannelAdapterProvider);
        this.btleAdapter = btleAdapter;
        this.clientFrameChannelAdapterProvider = clientFrameChannelAdapterProvider;
    }

    @Override
    public IBtleAdapter getBtleAdapter() {
        return this.btleAdapter;
    }

    @Override
    public ICsrClientConnection createUnicastClientConnection(ICsrClientContext context, BtleSlipClientConnectionSettings connectionSettings)
            throws IllegalArgumentException, CsrClientCreationException{
        // Both arguments are checked before the adapter is called, so a null context never leaves
        // behind a SLIP connection that was already created.
        ArgUtils.assertNotNull(context);
        ArgUtils.assertNotNull(connectionSettings);

        IBtleSlipClientConnection connection;
        try{
            connection = this.btleAdapter.createSlipClientConnection(connectionSettings);
        }catch(BtleAdapterException e){
            throw new CsrClientCreationException("failed to create BTLE-SLIP connection", e);
        }catch(RuntimeException e){
            throw new CsrClientCreationException("failed to create BTLE-SLIP connection (internal error)", e);
        }
        // The new SLIP connection is used only here, where it is handed to the stacked connection.
        return new SimpleStackedCsrClientConnection(context, connection, this.clientFrameChannelAdapterProvider);
    }

}
