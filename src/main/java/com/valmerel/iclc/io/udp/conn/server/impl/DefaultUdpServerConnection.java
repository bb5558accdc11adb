package com.valmerel.iclc.io.udp.conn.server.impl;

import com.valmerel.iclc.io.transfer.raw.IRawPacketTransferHandler;
import com.valmerel.iclc.io.udp.conn.exception.UdpConnectFailedException;
import com.valmerel.iclc.io.udp.conn.exception.UdpNotConnectedException;
import com.valmerel.iclc.io.udp.conn.impl.AbstractUdpIpConnection;
import com.valmerel.iclc.io.udp.conn.server.IUdpServerConnection;
import com.valmerel.iclc.io.udp.transfer.IUdpPacketTransferHandler;
import com.valmerel.iclc.io.udp.transfer.IUdpTransferHandlerFactory;
import com.valmerel.iclc.utils.lang.ArgUtils;

import java.net.InetSocketAddress;

/**
 * Default IUdpServerConnection implementation based on DatagramSocket;
 * also provides IRawPacketTransferHandler interface for UDP transfer.
 */
public class DefaultUdpServerConnection extends AbstractUdpIpConnection implements
        IUdpServerConnection 
{
    /**
     * This is non-null only from a successful doConnect until doCleanup, so getTransferHandler
     * uses it as the connected marker instead of the socket state.
     */
    private IRawPacketTransferHandler transferHandler = null;
    
    // Attributes
    private final InetSocketAddress localAddress;
    private final IUdpTransferHandlerFactory transferHandlerFactory;

    /**
     * @param localAddress
     *            the Server's address to bind the socket to (not allowed to be null)
     * @param transferHandlerFactory 
     *            factory for creating transfer handler when a connection is being established
     */
    public DefaultUdpServerConnection(
                    InetSocketAddress localAddress,
                    IUdpTransferHandlerFactory transferHandlerFactory) 
            throws IllegalArgumentException
    {
        super();
 
        // check parameters
        ArgUtils.assertNotNull(localAddress);
        ArgUtils.assertNotNull(transferHandlerFactory);
        
        // set attributes
        this.localAddress = localAddress;
        this.transferHandlerFactory = transferHandlerFactory;
    }

    @Override
    public synchronized IRawPacketTransferHandler getTransferHandler() 
            throws UdpNotConnectedException 
    {
        if (transferHandler==null) {
            throw new UdpNotConnectedException();
        }
        
        return transferHandler;
    }
    
    @Override
    protected synchronized void doCleanup() {
        transferHandler = null; // free resources
    }

    /**
     * Broadcast is enabled before binding, while the socket is still unbound; any exception here
     * makes connect() disconnect and clear the handler.
     */
    @Override
    protected synchronized void doConnect() throws UdpConnectFailedException 
    {
        // configure socket: BROADCAST
        setSocketBroadcastMode(true);

        // bind socket
        bindSocket(localAddress); // may throw exception

        // create packet transfer handler
        IUdpPacketTransferHandler h;
        try {
            // The field is assigned before the null check; a null result stays null and is cleared
            // again by the disconnect that the exception triggers.
            transferHandler = 
                h = transferHandlerFactory.createPacketTransferHandler(socket);
            // ^^ may throw exception
        } 
        catch(Exception e) {
            throw new UdpConnectFailedException("failed to create transfer handler", e);
        }
        // A factory returning null is treated as a connect failure rather than leaving a
        // connection without a handler.
        if (h==null) {
            throw new UdpConnectFailedException("failed to create transfer handler, got NULL");
        }
    }

}
