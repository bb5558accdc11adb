/*
 * Defines a client fixed to one peer, so its handler sends and receives address-free blocks.
 */
package com.valmerel.iclc.io.udp.conn.client;

import com.valmerel.iclc.io.transfer.raw.IRawDataTransferHandler;
import com.valmerel.iclc.io.udp.conn.IUdpConnection;
import com.valmerel.iclc.io.udp.conn.exception.UdpNotConnectedException;

/**
 * UDP client connected to one server.
 */
public interface IUdpUnicastClientConnection extends IUdpConnection {

	/**
	 * Available only while connected; otherwise UdpNotConnectedException is thrown.
	 */
	IRawDataTransferHandler getTransferHandler() throws UdpNotConnectedException;
}
