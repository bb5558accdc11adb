/*
 * Extends the generic connection with a frame channel and a client context, and narrows the
 * exception types of the inherited address and connect methods to CSR ones. The address getters
 * and getFrameChannel throw CsrClientNotConnectedException while nothing is open, so callers
 * connect first.
 */
package com.valmerel.io.csr.client.conn;

import com.valmerel.iclc.io.conn.IConnection;
import com.valmerel.iclc.io.conn.address.IEpAddress;
import com.valmerel.io.csr.client.channel.ICsrClientFrameChannel;
import com.valmerel.io.csr.client.context.ICsrClientContext;
import com.valmerel.io.csr.client.exception.CsrClientConnectFailedException;
import com.valmerel.io.csr.client.exception.CsrClientNotConnectedException;

/**
 * Connection to a device that carries CSR frames over a lower-layer connection.
 */
public interface ICsrClientConnection extends IConnection {

    @Override
    IEpAddress getLocalAddress() throws CsrClientNotConnectedException;

    @Override
    IEpAddress getRemoteAddress() throws CsrClientNotConnectedException;

    /**
     * @throws CsrClientNotConnectedException while no channel is open
     */
    ICsrClientFrameChannel getFrameChannel() throws CsrClientNotConnectedException;

    /**
     * Declares no exception, unlike the channel and the addresses, so the context is available
     * whether or not the connection is open.
     */
    ICsrClientContext getContext();

    @Override
    void connect() throws IllegalStateException, CsrClientConnectFailedException;

    /**
     * Closes the channel and the lower-layer connection and opens both again.
     */
    void reconnect() throws CsrClientConnectFailedException;
}
