/*
 * Narrows the generic connection info to UDP addresses and adds the configured socket buffer
 * sizes, so observers can read them without changing the connection.
 */
package com.valmerel.iclc.io.udp.conn;

import com.valmerel.iclc.io.conn.IConnectionInfoProvider;
import com.valmerel.iclc.io.udp.conn.exception.UdpNotConnectedException;

/**
 * Read-only view of a UDP connection.
 */
public interface IUdpConnectionInfoProvider extends IConnectionInfoProvider {

	/**
	 * @return the address the socket is bound to, <code>null</code> if it is not bound
	 */
	@Override
	UdpEpAddress getLocalAddress() throws UdpNotConnectedException;

	/**
	 * @return the address the socket is connected to, <code>null</code> if it is not connected to a peer
	 */
	@Override
	UdpEpAddress getRemoteAddress() throws UdpNotConnectedException;

	/**
	 * The configured receive buffer size, as set for the next connect.
	 */
	int getReceiveBufferSize();

	/**
	 * The configured send buffer size, as set for the next connect.
	 */
	int getSendBufferSize();
}
