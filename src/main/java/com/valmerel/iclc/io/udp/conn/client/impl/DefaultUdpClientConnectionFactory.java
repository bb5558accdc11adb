/*
 * Builds unicast and broadcast UDP client connections from a SimpleIpNetConnectionSettings,
 * sharing one transfer handler factory across every connection it creates. Both methods require a
 * remote host, convert the settings into local and remote socket addresses, and hand them to the
 * matching connection class; no socket is opened here, only when the connection itself connects.
 */
package com.valmerel.iclc.io.udp.conn.client.impl;

import com.valmerel.iclc.io.udp.conn.SimpleIpNetConnectionSettings;
import com.valmerel.iclc.io.udp.conn.client.IUdpBroadcastClientConnection;
import com.valmerel.iclc.io.udp.conn.client.IUdpClientConnectionFactory;
import com.valmerel.iclc.io.udp.conn.client.IUdpUnicastClientConnection;
import com.valmerel.iclc.io.udp.transfer.IUdpTransferHandlerFactory;
import com.valmerel.iclc.utils.lang.ArgUtils;

import java.net.InetSocketAddress;

public class DefaultUdpClientConnectionFactory implements IUdpClientConnectionFactory {
    private final IUdpTransferHandlerFactory transferHandlerFactory;


    /**
     * The transfer handler factory is stored once and passed to each created connection, which
     * uses it during its own connect.
     */
    public DefaultUdpClientConnectionFactory(IUdpTransferHandlerFactory transferHandlerFactory)
            throws IllegalArgumentException {
        ArgUtils.assertNotNull(transferHandlerFactory);

        this.transferHandlerFactory = transferHandlerFactory;
    }


    @Override
    public IUdpUnicastClientConnection createUdpClientConnection(SimpleIpNetConnectionSettings connSettings)
            throws IllegalArgumentException {
        ArgUtils.assertNotNull(connSettings);
        // Only the host string is checked here; a remote port of 0 is rejected later by the
        // connection constructor.
        if (!connSettings.hasRemoteAddress())
            throw new IllegalArgumentException("invalid remote address: " + connSettings);

        // An empty local address becomes a wildcard address, and the remote one stays unresolved
        // until the connection connects.
        InetSocketAddress localAddr = connSettings.getLocalSocketAddress();
        InetSocketAddress remoteAddr = connSettings.getRemoteSocketAddress();
        return new SimpleUdpUnicastClientConnection(localAddr, remoteAddr, transferHandlerFactory);
    }

    @Override
    public IUdpBroadcastClientConnection createUdpClientBroadcastConnection(SimpleIpNetConnectionSettings connSettings)
            throws IllegalArgumentException {
        ArgUtils.assertNotNull(connSettings);
        // The remote endpoint in the settings serves as the broadcast destination for this
        // connection type.
        if (!connSettings.hasRemoteAddress())
            throw new IllegalArgumentException("invalid remote address: " + connSettings);

        InetSocketAddress localAddr = connSettings.getLocalSocketAddress();
        InetSocketAddress remoteAddr = connSettings.getRemoteSocketAddress();
        return new SimpleUdpBroadcastClientConnection(localAddr, remoteAddr, transferHandlerFactory);
    }
}
