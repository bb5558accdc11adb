/*
 * Defines the single place that builds UDP client connections, server connections and transfer
 * handlers. The packet and timeout factories it holds can be changed, so the pieces it creates can
 * share them.
 */
package com.valmerel.iclc.io.udp;

import com.valmerel.iclc.io.transfer.raw.IRawPacketFactory;
import com.valmerel.iclc.io.udp.conn.client.IUdpClientConnectionFactory;
import com.valmerel.iclc.io.udp.conn.server.IUdpServerConnectionFactory;
import com.valmerel.iclc.io.udp.transfer.IUdpTransferHandlerFactory;
import com.valmerel.iclc.utils.time.ITimeoutFactory;

/**
 * Entry point of the UDP I/O: creates the connection and transfer handler factories.
 */
public interface IUdpIoFactory {

	/**
	 * Creates client connections for connected unicast sockets and broadcast sockets.
	 */
	IUdpClientConnectionFactory createClientConnectionFactory();

	IUdpServerConnectionFactory createServerConnectionFactory();

	/**
	 * Creates the handlers that wrap open sockets once connections are up.
	 */
	IUdpTransferHandlerFactory createTransferHandlerFactory();

	IRawPacketFactory getPacketFactory();

	/**
	 * Replaces the packet factory; the null check is left to the implementation.
	 */
	void setPacketFactory(IRawPacketFactory packetFactory) throws IllegalArgumentException;

	ITimeoutFactory getTimeoutFactory();

	/**
	 * Replaces the source of receive timeouts; the null check is left to the implementation.
	 */
	void setTimeoutFactory(ITimeoutFactory timeoutFactory) throws IllegalArgumentException;
}
