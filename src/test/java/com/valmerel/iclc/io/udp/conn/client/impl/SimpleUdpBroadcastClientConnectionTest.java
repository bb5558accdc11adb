/*
 * Checks that receive and send buffer sizes set on a broadcast client connection before connect
 * are applied to the socket it opens. A proxy factory captures the DatagramSocket it is handed and
 * returns a handler proxy whose methods all return null, so nothing is transferred, and that
 * socket is then compared with a reference socket.
 */
package com.valmerel.iclc.io.udp.conn.client.impl;

import static org.junit.Assert.assertEquals;

import com.valmerel.iclc.io.udp.transfer.IUdpPacketTransferHandler;
import com.valmerel.iclc.io.udp.transfer.IUdpTransferHandlerFactory;

import java.lang.reflect.Proxy;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;

import org.junit.Test;

public class SimpleUdpBroadcastClientConnectionTest {

    /**
     * Set only when connect asks the factory for a handler; if the factory is never called, the
     * assertions below fail on null.
     */
    private DatagramSocket handedOn;

    @Test
    public void bufferSizesSetBeforeConnectReachTheSocket() throws Exception {
        IUdpTransferHandlerFactory factory = (IUdpTransferHandlerFactory) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{IUdpTransferHandlerFactory.class},
                (proxy, method, args) -> {
                    handedOn = (DatagramSocket) args[0];
                    return Proxy.newProxyInstance(getClass().getClassLoader(),
                            new Class<?>[]{IUdpPacketTransferHandler.class}, (p, m, a) -> null);
                });
        SimpleUdpBroadcastClientConnection connection = new SimpleUdpBroadcastClientConnection(
                new InetSocketAddress("127.0.0.1", 0), new InetSocketAddress("127.255.255.255", 9999), factory);
        connection.setReceiveBufferSize(4096);
        connection.setSendBufferSize(4096);

        connection.connect();
        // Passing null leaves the socket unbound, so it only serves to read back what the system
        // makes of the same sizes.
        try (DatagramSocket reference = new DatagramSocket(null)) {
            // the system may round the asked size, so compare with a socket given the same sizes
            reference.setReceiveBufferSize(4096);
            reference.setSendBufferSize(4096);
            assertEquals(reference.getReceiveBufferSize(), handedOn.getReceiveBufferSize());
            assertEquals(reference.getSendBufferSize(), handedOn.getSendBufferSize());
        } finally {
            // Runs even when an assertion fails, so the connection's socket is released.
            connection.disconnect();
        }
    }
}
