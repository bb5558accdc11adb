/*
 * Defines a client whose socket sends to a broadcast address and exchanges addressed packets,
 * because replies can come from any host.
 */
package com.valmerel.iclc.io.udp.conn.client;

import com.valmerel.iclc.io.transfer.raw.IRawPacketTransferHandler;
import com.valmerel.iclc.io.udp.conn.IUdpConnection;
import com.valmerel.iclc.io.udp.conn.UdpEpAddress;
import com.valmerel.iclc.io.udp.conn.exception.UdpNotConnectedException;

/**
 * UDP client that sends to a broadcast address; packets without a receiver go there.
 */
public interface IUdpBroadcastClientConnection extends IUdpConnection {

	/**
	 * Available only while connected; otherwise UdpNotConnectedException is thrown.
	 */
	UdpEpAddress getBroadcastAddress() throws UdpNotConnectedException;

	/**
	 * A packet handler rather than a data handler, so received packets show which host replied.
	 */
	IRawPacketTransferHandler getTransferHandler() throws UdpNotConnectedException;
}
