/*
 * Adds UDP socket buffer sizes to the generic connection. The sizes can be changed only while not
 * connected and take effect at the next connect.
 */
package com.valmerel.iclc.io.udp.conn;

import com.valmerel.iclc.io.conn.IConnection;
import com.valmerel.iclc.io.udp.conn.exception.UdpConnectFailedException;

/**
 * UDP socket connection. The buffer sizes apply at the next connect.
 */
public interface IUdpConnection extends IConnection, IUdpConnectionInfoProvider {

	/**
	 * @throws IllegalStateException while connected
	 */
	void setReceiveBufferSize(int bufferSize) throws IllegalArgumentException, IllegalStateException;

	/**
	 * @throws IllegalStateException while connected
	 */
	void setSendBufferSize(int bufferSize) throws IllegalArgumentException, IllegalStateException;

	/**
	 * Narrows the failure to a UDP-specific exception, so callers can catch socket setup problems
	 * apart from other connection errors.
	 */
	@Override
	void connect() throws IllegalStateException, UdpConnectFailedException;
}
