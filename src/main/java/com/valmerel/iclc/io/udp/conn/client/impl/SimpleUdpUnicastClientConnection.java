/*
 * UDP client connection to a single server: on connect it disables broadcast mode, binds the
 * inherited socket to the local address, connects it to the server address and asks the factory
 * for a data transfer handler over that socket. The handler is the only per-connection state
 * created here; getTransferHandler reports not connected while it is null, and cleanup sets it
 * back to null. Methods are synchronized so handler reads cannot interleave with connect or
 * cleanup.
 */
package com.valmerel.iclc.io.udp.conn.client.impl;

import com.valmerel.iclc.io.transfer.raw.IRawDataTransferHandler;
import com.valmerel.iclc.io.udp.conn.client.IUdpUnicastClientConnection;
import com.valmerel.iclc.io.udp.conn.exception.UdpConnectFailedException;
import com.valmerel.iclc.io.udp.conn.exception.UdpNotConnectedException;
import com.valmerel.iclc.io.udp.conn.impl.AbstractUdpIpConnection;
import com.valmerel.iclc.io.udp.exception.UdpIOException;
import com.valmerel.iclc.io.udp.transfer.IUdpTransferHandlerFactory;
import com.valmerel.iclc.utils.lang.ArgUtils;

import java.net.InetSocketAddress;

public class SimpleUdpUnicastClientConnection extends AbstractUdpIpConnection
        implements IUdpUnicastClientConnection {
    private final InetSocketAddress localAddress;
    private final InetSocketAddress serverAddress;
    private IRawDataTransferHandler transferHandler = null;
    private final IUdpTransferHandlerFactory transferHandlerFactory;


    public SimpleUdpUnicastClientConnection(
            InetSocketAddress localAddress,
            InetSocketAddress serverAddress,
            IUdpTransferHandlerFactory transferHandlerFactory)
            throws IllegalArgumentException {
        ArgUtils.assertNotNull(localAddress);
        ArgUtils.assertNotNull(serverAddress);
        ArgUtils.assertNotNull(transferHandlerFactory);
        // Port 0 is rejected, since the socket cannot be connected to a server on port 0.
        if (serverAddress.getPort() == 0)
            throw new IllegalArgumentException("invalid server port: " + serverAddress);

        this.localAddress = localAddress;
        this.serverAddress = serverAddress;

        this.transferHandlerFactory = transferHandlerFactory;
    }


    @Override
    public synchronized IRawDataTransferHandler getTransferHandler()
            throws UdpNotConnectedException {
        if (transferHandler == null)
            throw new UdpNotConnectedException();

        return transferHandler;
    }


    @Override
    protected synchronized void doConnect()
            throws UdpConnectFailedException {
        // The order matters: broadcast is switched off before binding, and the socket must be
        // bound and connected before the handler factory receives it.
        setSocketBroadcastMode(false);
        bindSocket(localAddress);
        connectSocket(serverAddress);
        try {
            this.transferHandler = transferHandlerFactory.createDataTransferHandler(socket);
        } catch (UdpIOException | RuntimeException e) {
            throw new UdpConnectFailedException(
                    "failed to create transfer handler", e);
        }
        // A null result counts as failure, otherwise the connection would look unconnected even
        // though connect returned.
        if (transferHandler == null)
            throw new UdpConnectFailedException(
                    "failed to create transfer handler, got NULL");
    }

    @Override
    protected synchronized void doCleanup() {
        // Dropping the handler makes later getTransferHandler calls throw
        // UdpNotConnectedException.
        this.transferHandler = null;
    }
}
