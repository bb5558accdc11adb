/*
 * Defines the server side, where one bound socket serves many peers, so transfer is by addressed
 * packets.
 */
package com.valmerel.iclc.io.udp.conn.server;

import com.valmerel.iclc.io.transfer.raw.IRawPacketTransferHandler;
import com.valmerel.iclc.io.udp.conn.IUdpConnection;
import com.valmerel.iclc.io.udp.conn.exception.UdpNotConnectedException;

/**
 * UDP server socket bound to a local address; packets name their peers.
 */
public interface IUdpServerConnection extends IUdpConnection {

	/**
	 * Available only while connected; otherwise UdpNotConnectedException is thrown.
	 */
	IRawPacketTransferHandler getTransferHandler() throws UdpNotConnectedException;
}
