/*
 * Builds gateway-config client connections on top of a CSL unicast connection.
 * createClientConnection first takes the CSL context out of the gateway-config context's
 * lower-layer slot. It then asks the injected CSL factory for a unicast connection built from that
 * context and the source object. Finally it stacks that connection, together with the adapter
 * provider, into a SimpleStackedGwCfgClientConnection. Both collaborators are fixed at
 * construction and reused for every connection this factory creates.
 */
package com.valmerel.io.gwcfg.client.connector.csl.conn.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.csl.client.conn.ICslClientConnectionFactory;
import com.valmerel.io.csl.client.conn.ICslUnicastClientConnection;
import com.valmerel.io.csl.client.context.ICslClientContext;
import com.valmerel.io.csl.client.exception.CslClientCreationException;
import com.valmerel.io.gwcfg.client.channel.IGwCfgClientCmdIoChannelAdapterProvider;
import com.valmerel.io.gwcfg.client.conn.IGwCfgClientConnection;
import com.valmerel.io.gwcfg.client.conn.impl.SimpleStackedGwCfgClientConnection;
import com.valmerel.io.gwcfg.client.connector.csl.conn.ICslGwCfgClientConnectionFactory;
import com.valmerel.io.gwcfg.client.context.IGwCfgClientContext;
import com.valmerel.io.gwcfg.client.exception.GwCfgClientCreationException;

/**
 * Default implementation of an {@link ICslGwCfgClientConnectionFactory}.
 *
 * @param <S> the type of the object the underlying CSL connection is created from
 */
public class DefaultCslGwCfgClientConnectionFactory<S> implements ICslGwCfgClientConnectionFactory<S> {
    /**
     * Only its createUnicastClientConnection method is used, so every connection from this factory
     * is a unicast CSL connection.
     */
    private final ICslClientConnectionFactory<S> cslConnectionFactory;
    private final IGwCfgClientCmdIoChannelAdapterProvider gwCfgCmdIoChannelAdapterProvider;

    /**
     * @param cslConnectionFactory cannot be {@code null}
     * @param gwCfgCmdIoChannelAdapterProvider cannot be {@code null}
     * @throws IllegalArgumentException if any parameter is {@code null}
     */
    public DefaultCslGwCfgClientConnectionFactory(
        final ICslClientConnectionFactory<S> cslConnectionFactory,
        final IGwCfgClientCmdIoChannelAdapterProvider gwCfgCmdIoChannelAdapterProvider)
            throws IllegalArgumentException
    {
        // Both collaborators are rejected here when null, so createClientConnection can use them
        // without further checks.
        ArgUtils.assertNotNull(cslConnectionFactory);
        ArgUtils.assertNotNull(gwCfgCmdIoChannelAdapterProvider);

        this.cslConnectionFactory = cslConnectionFactory;
        this.gwCfgCmdIoChannelAdapterProvider = gwCfgCmdIoChannelAdapterProvider;
    }

    @Override
    public IGwCfgClientConnection createClientConnection(final IGwCfgClientContext context,
        final S s) throws IllegalArgumentException, GwCfgClientCreationException
    {
        ArgUtils.assertNotNull(context);
        ArgUtils.assertNotNull(s);

        // This runs before the try block, so a context whose lower layer is not a CSL context
        // fails with a plain IllegalArgumentException rather than being wrapped as a creation
        // failure.
        final ICslClientContext cslClientContext = doExtractCslClientContext(context);

        final ICslUnicastClientConnection cslClientConnection;
        try {
            cslClientConnection =
                cslConnectionFactory.createUnicastClientConnection(cslClientContext, s);
        } catch (CslClientCreationException | RuntimeException ex) {
            // RuntimeException is caught as well, so any unchecked failure from the CSL factory
            // also reaches callers as a GwCfgClientCreationException, with the original kept as
            // its cause.
            throw new GwCfgClientCreationException("failed to init CSL connection", ex);
        }

        // The same adapter provider instance is handed to every stacked connection.
        return new SimpleStackedGwCfgClientConnection(context, cslClientConnection,
                gwCfgCmdIoChannelAdapterProvider);
    }

    private ICslClientContext doExtractCslClientContext(final IGwCfgClientContext gwcContext)
            throws IllegalArgumentException
    {
        final Object ll = gwcContext.getLowerLayerContext();
        // A null lower-layer context also fails this instanceof check. DefaultGwCfgClientContext
        // explicitly allows null there, so such a context is rejected here with the same message.
        if (!(ll instanceof ICslClientContext)) {
            throw new IllegalArgumentException("invalid lower level context");
        }

        return (ICslClientContext) ll;
    }
}
