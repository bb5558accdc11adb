/*
 * Defines how open DatagramSockets are wrapped into handlers: one data handler for a connected
 * peer, and packet handlers for plain and broadcast use. All of them share the factory's packet
 * and timeout factories.
 */
package com.valmerel.iclc.io.udp.transfer;

import com.valmerel.iclc.io.transfer.raw.IRawDataTransferHandler;
import com.valmerel.iclc.io.transfer.raw.IRawPacketFactory;
import com.valmerel.iclc.io.udp.exception.UdpIOException;
import com.valmerel.iclc.utils.time.ITimeoutFactory;

import java.net.DatagramSocket;
import java.net.InetSocketAddress;

/**
 * Creates transfer handlers on open UDP sockets.
 */
public interface IUdpTransferHandlerFactory {

	/**
	 * Source of the packets the created packet handlers return from receive.
	 */
	IRawPacketFactory getPacketFactory();

	/**
	 * Source of the receive timeouts the created handlers use.
	 */
	ITimeoutFactory getTimeoutFactory();

	/**
	 * @param socket socket connected to its peer, without SO_BROADCAST
	 */
	IRawDataTransferHandler createDataTransferHandler(DatagramSocket socket)
			throws IllegalArgumentException, UdpIOException;

	/**
	 * Sends each packet to its receiver address, so the socket need not be connected to one peer.
	 */
	IUdpPacketTransferHandler createPacketTransferHandler(DatagramSocket socket)
			throws IllegalArgumentException, UdpIOException;

	/**
	 * @param socket socket with SO_BROADCAST set
	 * @param broadcastSocketAddress receiver of packets that name none
	 */
	IUdpPacketTransferHandler createBroadcastPacketTransferHandler(DatagramSocket socket,
			InetSocketAddress broadcastSocketAddress) throws IllegalArgumentException, UdpIOException;
}
