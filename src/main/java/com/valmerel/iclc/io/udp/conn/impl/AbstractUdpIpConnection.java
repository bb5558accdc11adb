/*
 * Owns one DatagramSocket for its subclasses and runs its lifecycle. connect opens an unbound
 * socket and passes control to the subclass's doConnect, which configures it through
 * setSocketBroadcastMode, bindSocket and connectSocket. disconnect closes the socket and always
 * calls doCleanup so the subclass can drop its own state. If connect fails at any point, it tears
 * everything down through disconnect before rethrowing, so the socket field is either null or an
 * open socket. Buffer sizes are only stored by their setters and reach the socket inside
 * connectSocket.
 */
package com.valmerel.iclc.io.udp.conn.impl;

import com.valmerel.iclc.io.conn.IConnectionInfoProvider;
import com.valmerel.iclc.io.udp.conn.IUdpConnection;
import com.valmerel.iclc.io.udp.conn.UdpEpAddress;
import com.valmerel.iclc.io.udp.conn.exception.UdpConnectFailedException;
import com.valmerel.iclc.io.udp.conn.exception.UdpNotConnectedException;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.net.NetUtils;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;

/**
 * Abstract UDP connection implementation with common methods
 */
public abstract class AbstractUdpIpConnection implements IUdpConnection 
{
    /**
     * Null before connect and after disconnect. connect sets it to an unbound socket that
     * doConnect then works on, and a non-null, unclosed socket is what isConnected and
     * checkConnected count as connected.
     */
    protected DatagramSocket socket = null;
  
    /**
     * Both sizes reach the socket in connectSocket, after it connects (a broadcast client, which
     * never connects its socket, applies them after binding); the setters refuse while
     * connected, so a stored value always matches what the next connect applies.
     */
    protected int receiveBufferSize = 8192;
    protected int sendBufferSize = 8192;
   

    @Override
    @Deprecated
    protected void finalize() throws Throwable 
    {
        // Copies the field once so the null check and close act on the same socket without holding
        // the monitor. Close errors are swallowed so super.finalize still runs.
        DatagramSocket s = socket;
        if (s!=null) {
            try {
                s.close();
            } catch (Exception e) {
                // ignored
            }
        }
    
        super.finalize();
    }

    @Override
    public synchronized int getReceiveBufferSize() {
        return receiveBufferSize;
    }

    @Override
    public synchronized void setReceiveBufferSize(int bufferSize)
            throws IllegalArgumentException, IllegalStateException 
    {
        // The size is validated before the connection-state check, so an invalid value is reported
        // as an argument error even while connected.
        ArgUtils.assertUIntNotZero(bufferSize);
        if (isConnected()) {
            throw new IllegalStateException("not permitted when connected");
        }
        receiveBufferSize = bufferSize;
    }
    
    @Override
    public synchronized int getSendBufferSize() {
        return sendBufferSize;
    }

    @Override
    public synchronized void setSendBufferSize(int bufferSize)
            throws IllegalArgumentException, IllegalStateException 
    {
        ArgUtils.assertUIntNotZero(bufferSize);
        if (isConnected()) {
            throw new IllegalStateException("not permitted when connected");
        }
        sendBufferSize = bufferSize;
    }

    @Override
    public synchronized UdpEpAddress getRemoteAddress() throws UdpNotConnectedException {
        checkConnected();
    
        // getRemoteSocketAddress is null when the socket was only bound and never connected, as in
        // a doConnect that calls bindSocket but not connectSocket; null here means there is no
        // fixed peer.
        InetSocketAddress sa = (InetSocketAddress) socket.getRemoteSocketAddress();
        if (sa==null) {
            return null;
        }
        return new UdpEpAddress(sa);
    }

    @Override
    public synchronized UdpEpAddress getLocalAddress() throws UdpNotConnectedException {
        checkConnected();
    
        // An open socket can still be unbound if doConnect has not yet bound or connected it;
        // DatagramSocket.connect binds implicitly, so after connectSocket this check passes.
        if (!socket.isBound()) {
            return null;
        }
        InetSocketAddress sa = (InetSocketAddress) socket.getLocalSocketAddress();
        return new UdpEpAddress(sa);
    }

    @Override
    public synchronized boolean isConnected() {
        // True from the moment connect opens the socket, even before doConnect binds or connects
        // it, until disconnect closes it.
        return socket!=null && !socket.isClosed();
    }

    protected void checkConnected() throws UdpNotConnectedException {
        // Not synchronized itself, so the field is read once into a local to keep the null and
        // closed checks on one reference.
        DatagramSocket s = socket;
        if (s==null || s.isClosed()) {
            throw new UdpNotConnectedException("socket closed");
        }
    }

    @Override
    public synchronized void connect() throws IllegalStateException, UdpConnectFailedException
    {
        // A second connect without a disconnect is refused; after a failed connect the outer catch
        // has nulled the field, so connect can be retried.
        if (socket != null) {
            throw new IllegalStateException();
        }
        try {
            // The socket is opened with a null address so it stays unbound, leaving bind, connect
            // and options to doConnect.
            try {
                // open
                socket = new DatagramSocket(null);
            
                // connect
                doConnect();
            } catch (UdpConnectFailedException e) {
                // Already the declared failure type, so it is rethrown as is instead of being
                // wrapped again.
                throw e;
            } catch (IOException e) {
                throw new UdpConnectFailedException("failed to open socket", e);
            } catch (RuntimeException e) {
                throw new UdpConnectFailedException("failed to open socket due to internal error", e);
            }
        }
        catch(Throwable e) {
            // Any failure, Errors included, closes the half-configured socket and runs doCleanup
            // so no state from a partial doConnect survives; the original throwable is then
            // rethrown.
            disconnect();
            throw e;
        }
    }

    @Override
    public synchronized void disconnect() {
        if (socket != null) {
            // doCleanup below runs even when the socket is already null, so subclass cleanup
            // happens on every disconnect call.
            socket.disconnect();
            socket.close();
            socket = null;
        }
        
        doCleanup();
    }
    
    protected abstract void doConnect() throws UdpConnectFailedException;
    
    protected abstract void doCleanup();
    

    /**
     * @param sa
     *            server's socket address (may also be remote server address)
     * @return the given address, as passed in (not the resolved one)
     */
    protected synchronized InetSocketAddress connectSocket(InetSocketAddress sa)
            throws IllegalArgumentException, IllegalStateException, UdpConnectFailedException 
    {
        ArgUtils.assertNotNull(sa);
        if (socket == null || socket.isClosed()) {
            throw new IllegalStateException("internal error: no socket");
        }

        // The caller's address is kept for the return value. For example, an unresolved host:port
        // is resolved for connect but returned to the caller still unresolved.
        InetSocketAddress connectAddress = sa;
        if (sa.isUnresolved()) {
            // resolve server address
            try {
                connectAddress = NetUtils.resolveSocketAddress(sa);
            } catch (UnknownHostException e) {
                throw new UdpConnectFailedException("failed to resolve remote server address: " + sa, e);
            }
        }

        // connect
        try {
            socket.connect(connectAddress);
        } catch (Exception e) {
            throw new UdpConnectFailedException("failed to connect socket to: " + connectAddress, e);
        }

        // configure
        try {
            // Buffer sizes are applied only after a successful connect; a failure here throws, and
            // connect's catch then closes the socket.
            socket.setReceiveBufferSize(receiveBufferSize);
        } catch (Exception e) {
            throw new UdpConnectFailedException(
                    "failed to update receive buffer size to: " + receiveBufferSize, e);
        }
        try {
            socket.setSendBufferSize(sendBufferSize);
        } catch (Exception e) {
            throw new UdpConnectFailedException(
                    "failed to update send buffer size to: " + sendBufferSize, e);
        }

        return sa;
    }


    /**
     * @param sa
     *            socket address to bind the UDP socket to
     */
    protected synchronized InetSocketAddress bindSocket(InetSocketAddress sa)
            throws IllegalArgumentException, IllegalStateException, UdpConnectFailedException 
    {
        ArgUtils.assertNotNull(sa);
    
        if (socket == null || socket.isClosed()) {
            throw new IllegalStateException("internal error: no socket");
        }
    
        if (sa.isUnresolved()) {
            // resolve local address
            try {
                // Unlike connectSocket, this replaces the parameter itself, so both the bind error
                // message and the return value carry the resolved address.
                sa = NetUtils.resolveSocketAddress(sa);
            } catch (UnknownHostException e) {
                throw new UdpConnectFailedException("failed to resolve local address: " + sa, e);
            }
        }
    
        // bind
        try {
            socket.bind(sa);
        } catch (Exception e) {
            throw new UdpConnectFailedException("failed to bind socket to address: " + sa, e);
        }
    
        return sa;
    }

    protected synchronized void setSocketBroadcastMode(boolean enabled)
            throws UdpConnectFailedException 
    {
        try {
            // Writes the option only when it differs from its current value; expects an open
            // socket, as when called from doConnect.
            if (socket.getBroadcast() != enabled) {
                socket.setBroadcast(enabled);
            }
        } catch (Exception e) {
            throw new UdpConnectFailedException("failed to set SO_BROADCAST to: " + enabled, e);
        }
    }
    
    @Override
    public IConnectionInfoProvider getLowerLayerConnectionInfo() {
        return null; // no lower layers here
    }

}
