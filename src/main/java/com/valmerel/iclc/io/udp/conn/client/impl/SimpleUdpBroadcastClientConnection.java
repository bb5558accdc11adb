/*
 * UDP client connection that sends to a broadcast destination instead of connecting the socket to
 * one peer. Connecting enables broadcast mode, binds to the local address, applies buffer sizes,
 * resolves the destination if needed and asks the factory for a packet transfer handler bound to
 * that destination. The getters report not connected until that sequence has set their fields;
 * cleanup drops the handler. All state access is synchronized on the instance.
 */
package com.valmerel.iclc.io.udp.conn.client.impl;

import com.valmerel.iclc.io.transfer.raw.IRawPacketTransferHandler;
import com.valmerel.iclc.io.udp.conn.UdpEpAddress;
import com.valmerel.iclc.io.udp.conn.client.IUdpBroadcastClientConnection;
import com.valmerel.iclc.io.udp.conn.exception.UdpConnectFailedException;
import com.valmerel.iclc.io.udp.conn.exception.UdpNotConnectedException;
import com.valmerel.iclc.io.udp.conn.impl.AbstractUdpIpConnection;
import com.valmerel.iclc.io.udp.transfer.IUdpTransferHandlerFactory;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.net.NetUtils;

import java.net.InetSocketAddress;
import java.net.UnknownHostException;

public class SimpleUdpBroadcastClientConnection extends AbstractUdpIpConnection
        implements IUdpBroadcastClientConnection {
    private final InetSocketAddress localAddress;
    private final InetSocketAddress broadcastAddress;
    /**
     * Set during connect; stays null until then, which the broadcast getter uses to detect the
     * unconnected state.
     */
    private InetSocketAddress resolvedBroadcastAddress;
    private IRawPacketTransferHandler transferHandler = null;
    private final IUdpTransferHandlerFactory transferHandlerFactory;


    public SimpleUdpBroadcastClientConnection(
            InetSocketAddress localAddress,
            InetSocketAddress broadcastAddress,
            IUdpTransferHandlerFactory transferHandlerFactory)
            throws IllegalArgumentException {
        ArgUtils.assertNotNull(localAddress);
        ArgUtils.assertNotNull(broadcastAddress);
        ArgUtils.assertNotNull(transferHandlerFactory);
        // Port 0 is rejected because a datagram cannot be addressed to port 0.
        if (broadcastAddress.getPort() == 0)
            throw new IllegalArgumentException("invalid broadcast port: " + broadcastAddress);

        this.localAddress = localAddress;
        this.broadcastAddress = broadcastAddress;

        this.transferHandlerFactory = transferHandlerFactory;
    }


    @Override
    public synchronized UdpEpAddress getBroadcastAddress()
            throws UdpNotConnectedException {
        if (resolvedBroadcastAddress == null)
            throw new UdpNotConnectedException();

        return new UdpEpAddress(resolvedBroadcastAddress);
    }


    @Override
    public synchronized IRawPacketTransferHandler getTransferHandler()
            throws UdpNotConnectedException {
        if (transferHandler == null)
            throw new UdpNotConnectedException();

        return transferHandler;
    }


    @Override
    protected synchronized void doConnect()
            throws UdpConnectFailedException {
        // Broadcast mode is set before binding so the socket can send to broadcast addresses from
        // the start.
        setSocketBroadcastMode(true);

        bindSocket(localAddress);

        // connectSocket, which applies the buffer sizes for unicast, is not used here.
        try {
            socket.setReceiveBufferSize(receiveBufferSize);
            socket.setSendBufferSize(sendBufferSize);
        } catch (Exception e) {
            throw new UdpConnectFailedException("failed to update buffer sizes to: "
                    + receiveBufferSize + "/" + sendBufferSize, e);
        }

        // An unresolved destination, as produced from a settings host string, is resolved here at
        // connect time; an already resolved one is used as is.
        if (broadcastAddress.isUnresolved()) {
            try {
                resolvedBroadcastAddress = NetUtils.resolveSocketAddress(broadcastAddress);
            } catch (UnknownHostException uhe) {
                throw new UdpConnectFailedException(
                        "failed to resolve remote server address: " + broadcastAddress, uhe);
            }
        } else {
            resolvedBroadcastAddress = broadcastAddress;
        }

        // Any exception from the factory is wrapped, so callers of connect see only
        // UdpConnectFailedException.
        try {
            this.transferHandler = transferHandlerFactory.createBroadcastPacketTransferHandler(
                    socket, resolvedBroadcastAddress);
        } catch (Exception e) {
            throw new UdpConnectFailedException(
                    "failed to create transfer handler", e);
        }
        // A null handler would later look like an unconnected state, so it is treated as a connect
        // failure here.
        if (transferHandler == null)
            throw new UdpConnectFailedException(
                    "failed to create transfer handler, got NULL");
    }

    @Override
    protected synchronized void doCleanup() {
        // Only the handler is cleared, so getTransferHandler reports not connected again
        // afterwards.
        this.transferHandler = null;
    }
}
