/*
 * Assembles the default UDP stack from two shared parts: a packet factory stamped with a Unix
 * timestamp provider, and a timeout factory. Each create method builds a fresh
 * DefaultUdpTransferHandlerFactory from the values the two fields hold at that moment. The client
 * and server connection factories each get their own new transfer handler factory this way.
 * Because the setters only reassign the fields, they affect factories created after the change,
 * while earlier ones keep the references they were built with.
 */
package com.valmerel.iclc.io.udp.impl;

import com.valmerel.iclc.io.transfer.raw.IRawPacketFactory;
import com.valmerel.iclc.io.transfer.raw.impl.RawPacketFactory;
import com.valmerel.iclc.io.udp.IUdpIoFactory;
import com.valmerel.iclc.io.udp.conn.client.IUdpClientConnectionFactory;
import com.valmerel.iclc.io.udp.conn.client.impl.DefaultUdpClientConnectionFactory;
import com.valmerel.iclc.io.udp.conn.server.IUdpServerConnectionFactory;
import com.valmerel.iclc.io.udp.conn.server.impl.DefaultUdpServerConnectionFactory;
import com.valmerel.iclc.io.udp.transfer.IUdpTransferHandlerFactory;
import com.valmerel.iclc.io.udp.transfer.impl.DefaultUdpTransferHandlerFactory;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.time.DateTimeUtils;
import com.valmerel.iclc.utils.time.ITimeoutFactory;

/**
 * UDP I/O factory implementation with default settings
 */
public final class DefaultUdpIoFactory implements IUdpIoFactory 
{
    // attributes
    protected IRawPacketFactory packetFactory;
    
    /**
     * Like packetFactory, this is set in the constructor and replaced only by its setter, which
     * rejects null.
     */
    protected ITimeoutFactory timeoutFactory;
    
    /**
     * constructor
     */
    public DefaultUdpIoFactory() 
    {
        super();
    
        // init attributes
        packetFactory = new RawPacketFactory(
                DateTimeUtils.createUnixTimestampProvider());
        
        timeoutFactory = DateTimeUtils.createDefaultTimeoutFactory();
    }

    @Override
    public IUdpClientConnectionFactory createClientConnectionFactory() {
        return new DefaultUdpClientConnectionFactory(
                        createTransferHandlerFactory());
    }

    @Override
    public IUdpServerConnectionFactory createServerConnectionFactory() {
        return new DefaultUdpServerConnectionFactory(
                        createTransferHandlerFactory());
    }

    @Override
    public IUdpTransferHandlerFactory createTransferHandlerFactory() {
        // Reads both fields at call time, so each new handler factory uses whatever packet and
        // timeout factories were last set.
        return new DefaultUdpTransferHandlerFactory(packetFactory, timeoutFactory);
    }


    @Override
    public IRawPacketFactory getPacketFactory() {
        return packetFactory;
    }

    @Override
    public void setPacketFactory(IRawPacketFactory packetFactory)
            throws IllegalArgumentException 
    {
        ArgUtils.assertNotNull(packetFactory);
        // Affects only factories created after this call; connection factories made earlier keep a
        // transfer handler factory built with the old packet factory.
        this.packetFactory = packetFactory;
    }

    @Override
    public ITimeoutFactory getTimeoutFactory() {
        return timeoutFactory;
    }

    @Override
    public void setTimeoutFactory(ITimeoutFactory timeoutFactory)
            throws IllegalArgumentException 
    {
        ArgUtils.assertNotNull(timeoutFactory);
        // As with the packet factory, existing transfer handler factories keep the timeout factory
        // they were given when created.
        this.timeoutFactory = timeoutFactory;
    }

}
