/*
 * Builds DefaultUdpServerConnection instances that all share the one transfer handler factory
 * given to the constructor. The settings overload only takes the local socket address and
 * delegates to the address overload, which checks it and constructs the connection.
 */
package com.valmerel.iclc.io.udp.conn.server.impl;

import com.valmerel.iclc.io.udp.conn.SimpleIpNetConnectionSettings;
import com.valmerel.iclc.io.udp.conn.server.IUdpServerConnection;
import com.valmerel.iclc.io.udp.conn.server.IUdpServerConnectionFactory;
import com.valmerel.iclc.io.udp.transfer.IUdpTransferHandlerFactory;
import com.valmerel.iclc.utils.lang.ArgUtils;

import java.net.InetSocketAddress;

/**
 * Default IUdpServerConnectionFactory implementation
 */
public class DefaultUdpServerConnectionFactory implements IUdpServerConnectionFactory {
    private final IUdpTransferHandlerFactory transferHandlerFactory;

    public DefaultUdpServerConnectionFactory(
                    IUdpTransferHandlerFactory transferHandlerFactory) 
            throws IllegalArgumentException
    {
        super();
    
        // check parameters
        ArgUtils.assertNotNull(transferHandlerFactory);
    
    
        // set attributes
        this.transferHandlerFactory = transferHandlerFactory;
    }

    @Override
    public IUdpServerConnection createUdpServerConnection(
                    SimpleIpNetConnectionSettings connSettings)
            throws IllegalArgumentException 
    {
        // check parameters
        ArgUtils.assertNotNull(connSettings);
    
        // use local server socket address
        return createUdpServerConnection(connSettings.getLocalSocketAddress());
    }

    @Override
    public IUdpServerConnection createUdpServerConnection(InetSocketAddress localAddress)
            throws IllegalArgumentException 
    {
        // The settings overload passes whatever getLocalSocketAddress returned, so a missing local
        // address is rejected here rather than later at bind time.
        ArgUtils.assertNotNull(localAddress);
        // Only constructs the connection; no socket exists until its connect is called, which then
        // binds to localAddress.
        return new DefaultUdpServerConnection(localAddress, transferHandlerFactory);
    }

}
