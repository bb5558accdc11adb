/*
 * Packet handler for a socket with SO_BROADCAST set. When a packet names no receiver, sending
 * falls back to a fixed broadcast address, and receiving, buffer sizing and draining are inherited
 * unchanged. The constructor checks once that the broadcast address is resolved. Each send then
 * passes the chosen address through doUpdateReceiverAddress before sending the payload.
 */
package com.valmerel.iclc.io.udp.transfer.impl;

import com.valmerel.iclc.io.conn.address.IEpAddress;
import com.valmerel.iclc.io.transfer.raw.IRawPacket;
import com.valmerel.iclc.io.transfer.raw.IRawPacketFactory;
import com.valmerel.iclc.io.udp.conn.exception.UdpNotConnectedException;
import com.valmerel.iclc.io.udp.exception.UdpIOException;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.time.ITimeoutFactory;

import java.net.DatagramSocket;
import java.net.InetSocketAddress;

public class DefaultUdpBroadcastPacketTransferHandler
		extends DefaultUdpPacketTransferHandler {

	// ATTRIBUTES
	//############################################################################################

	/** broadcast socket address, used for packets without receiver address */
	private final InetSocketAddress broadcastSocketAddress;

	// CONSTRUCTOR
	//############################################################################################

	/**
	 * Creates a new instance.<br>
	 * Uses default payload-size (8192 bytes).<br>
	 * @param socket udp socket with SO_BROADCAST set
	 * @param packetFactory factory that creates raw packets
	 * @param timeoutFactory factory for timeouts (for receiving)
	 * @param broadcastSocketAddress broadcast socket address
	 * @throws IllegalArgumentException if at least one arg is NULL
	 * @throws UdpIOException if socket already closed or broadcast address unresolved
	 */
	public DefaultUdpBroadcastPacketTransferHandler(DatagramSocket socket
			, IRawPacketFactory packetFactory
			, ITimeoutFactory timeoutFactory
			, InetSocketAddress broadcastSocketAddress)
					throws IllegalArgumentException, UdpIOException {

		// The 8192 bytes become the receive buffer size through the superclass constructor.
		this(socket, packetFactory, timeoutFactory, 8192, broadcastSocketAddress);
	}

	/**
	 * Creates a new instance.<br>
	 * @param socket udp socket with SO_BROADCAST set
	 * @param packetFactory factory that creates raw packets
	 * @param timeoutFactory factory for timeouts (for receiving)
	 * @param maxPayloadSize max number of bytes a packet can carry as payload (unsigned int)
	 * @param broadcastSocketAddress broadcast socket address
	 * @throws IllegalArgumentException if one argument is NULL
	 * @throws UdpIOException if socket already closed or broadcast address unresolved
	 */
	public DefaultUdpBroadcastPacketTransferHandler(DatagramSocket socket
			, IRawPacketFactory packetFactory
			, ITimeoutFactory timeoutFactory
			, int maxPayloadSize
			, InetSocketAddress broadcastSocketAddress)
					throws IllegalArgumentException, UdpIOException {

		// The superclass validates the socket, the factories and the buffer size first, so their
		// errors come before any broadcast-address error.
		super(socket, packetFactory, timeoutFactory, maxPayloadSize);

		ArgUtils.assertNotNull(broadcastSocketAddress);

		// Only resolution is checked here. A port of 0 is accepted now, but
		// doUpdateReceiverAddress refuses it on every send.
		if ( broadcastSocketAddress.isUnresolved() ) {
			throw new UdpIOException("broadcast address unresolved: "+broadcastSocketAddress);
		}

		this.broadcastSocketAddress = broadcastSocketAddress;
	}

	// USE-CASES
	//############################################################################################

	@Override
	public void send(IRawPacket packet) throws IllegalArgumentException
			, UdpNotConnectedException, UdpIOException {
		ArgUtils.assertNotNull(packet);

		UBytes payload = packet.getPayload();
		IEpAddress rcvAddr = packet.getReceiverAddress();
		// A packet with a receiver goes unicast to its getDetails() value, which must be an
		// InetSocketAddress. A packet without one goes to the broadcast address.
		Object sockAddr = (rcvAddr != null) ? rcvAddr.getDetails()
				: broadcastSocketAddress;
		// The address must be set before doSendPacket because sPacket keeps the last destination.
		// If validation throws, nothing is sent.
		doUpdateReceiverAddress(sockAddr);
		doSendPacket(payload);
	}
}
