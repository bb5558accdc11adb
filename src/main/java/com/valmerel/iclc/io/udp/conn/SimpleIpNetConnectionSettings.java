/*
 * Mutable settings object holding an optional local and remote IP endpoint as host strings plus
 * ports, used by the client connection factory to build socket addresses. Addresses are never
 * null; an empty string means "not set", which the has and clear methods rely on. Local and remote
 * socket addresses are built on demand: an empty host gives a wildcard address, anything else an
 * unresolved address left for the connection to resolve at connect time.
 */
package com.valmerel.iclc.io.udp.conn;

import com.valmerel.iclc.model.core.dto.AbstractDto;
import com.valmerel.iclc.utils.lang.ArgUtils;

import java.net.InetSocketAddress;

public class SimpleIpNetConnectionSettings extends AbstractDto<SimpleIpNetConnectionSettings> implements Cloneable {
    public static final int PORT_MIN = 0;
    public static final int PORT_MAX = 65535;

    private int localPort = 0;
    private String localAddress = "";
    private int remotePort = 0;
    private String remoteAddress = "";


    /**
     * Copies all four endpoint fields from another instance, replacing this one's values.
     */
    @Override
    protected void doApply(SimpleIpNetConnectionSettings other) {
        this.localAddress = other.localAddress;
        this.localPort = other.localPort;
        this.remoteAddress = other.remoteAddress;
        this.remotePort = other.remotePort;
    }


    public int getLocalPort() {
        return localPort;
    }

    public void setLocalPort(int port)
            throws IllegalArgumentException {
        // Ports must lie in 0..65535; 0 is accepted here even though the client connections reject
        // a remote port of 0.
        ArgUtils.assertInRange(port, PORT_MIN, PORT_MAX);
        this.localPort = port;
    }

    public String getLocalAddress() {
        return localAddress;
    }

    public void setLocalAddress(String address)
            throws IllegalArgumentException {
        ArgUtils.assertNotNull(address);
        this.localAddress = address;
    }

    public int getRemotePort() {
        return remotePort;
    }

    public void setRemotePort(int port)
            throws IllegalArgumentException {
        ArgUtils.assertInRange(port, PORT_MIN, PORT_MAX);
        this.remotePort = port;
    }

    public String getRemoteAddress() {
        return remoteAddress;
    }

    public void setRemoteAddress(String address)
            throws IllegalArgumentException {
        ArgUtils.assertNotNull(address);
        this.remoteAddress = address;
    }


    public boolean hasLocalAddress() {
        return (localAddress.length() > 0);
    }

    public boolean hasRemoteAddress() {
        return (remoteAddress.length() > 0);
    }


    /**
     * Resets the port too, so a cleared endpoint yields the wildcard address with port 0.
     */
    public void clearLocalAddress() {
        localAddress = "";
        localPort = 0;
    }

    public void clearRemoteAddress() {
        remoteAddress = "";
        remotePort = 0;
    }


    public InetSocketAddress getLocalSocketAddress() {
        return createSocketAddress(localAddress, localPort);
    }

    public InetSocketAddress getRemoteSocketAddress() {
        return createSocketAddress(remoteAddress, remotePort);
    }

    /**
     * Example: ("", 5000) gives the wildcard address on port 5000, while ("host", 5000) gives an
     * unresolved address that no DNS lookup has touched yet.
     */
    private InetSocketAddress createSocketAddress(String ipAddress, int port) {
        return (ipAddress == null || ipAddress.length() == 0
                ? new InetSocketAddress(port)
                : InetSocketAddress.createUnresolved(ipAddress, port));
    }
}
