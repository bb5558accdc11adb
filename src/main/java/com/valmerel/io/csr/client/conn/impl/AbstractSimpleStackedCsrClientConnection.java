/*
 * Base for a CSR client connection layered on a lower-layer IConnection. It holds that connection
 * and the client context and answers address and connected-state queries by asking the lower
 * layer. It turns the lower layer's NotConnectedException into CsrClientNotConnectedException.
 * Connecting and frame channel handling are left to subclasses.
 */
package com.valmerel.io.csr.client.conn.impl;

import com.valmerel.iclc.io.conn.IConnection;
import com.valmerel.iclc.io.conn.IConnectionInfoProvider;
import com.valmerel.iclc.io.conn.address.IEpAddress;
import com.valmerel.iclc.io.conn.exception.NotConnectedException;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.csr.client.conn.ICsrClientConnection;
import com.valmerel.io.csr.client.context.ICsrClientContext;
import com.valmerel.io.csr.client.exception.CsrClientNotConnectedException;

/**
 * Note:
 * not aware of how CSR channel gets initialized on connect.
 */
public abstract class AbstractSimpleStackedCsrClientConnection implements ICsrClientConnection {

    /**
     * Both fields are set once in the constructor and are never null.
     */
    protected final IConnection lowerLayerConnection;
    protected final ICsrClientContext csrClientContext;

    public AbstractSimpleStackedCsrClientConnection(ICsrClientContext csrClientContext,
                                                    IConnection lowerLayerConnection) throws IllegalArgumentException {
        ArgUtils.assertNotNull(lowerLayerConnection);
        ArgUtils.assertNotNull(csrClientContext);

        this.lowerLayerConnection = lowerLayerConnection;
        this.csrClientContext = csrClientContext;
    }

    @Override
    public ICsrClientContext getContext() {
        return csrClientContext;
    }

    @Override
    public IConnectionInfoProvider getLowerLayerConnectionInfo() {
        // The lower-layer connection itself is returned as the info provider, so callers see its
        // live state rather than a copy.
        return lowerLayerConnection;
    }

    @Override
    public IEpAddress getLocalAddress() throws CsrClientNotConnectedException {
        try {
            return lowerLayerConnection.getLocalAddress();

        } catch (NotConnectedException e) {
            // The lower-layer exception is kept as the cause.
            throw new CsrClientNotConnectedException(e);
        }
    }

    @Override
    public IEpAddress getRemoteAddress() throws CsrClientNotConnectedException {
        try {
            return lowerLayerConnection.getRemoteAddress();
        } catch (NotConnectedException e) {
            throw new CsrClientNotConnectedException(e);
        }
    }

    @Override
    public boolean isConnected() {
        // Only the lower layer is consulted here; SimpleStackedCsrClientConnection narrows this by
        // also requiring a frame channel.
        return lowerLayerConnection.isConnected();
    }

}
