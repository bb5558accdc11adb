/*
 * Addressed-packet UDP handler. Each send takes its destination from the packet itself. Each
 * receive wraps the payload, the sender address and the local address into a packet built by the
 * supplied factory. Address, buffer and timeout handling come from the base class, and one socket
 * with one pair of DatagramPacket objects backs all calls. The socket stays the caller's to close.
 */
package com.valmerel.iclc.io.udp.transfer.impl;

import com.valmerel.iclc.io.conn.address.IEpAddress;
import com.valmerel.iclc.io.transfer.raw.IRawPacket;
import com.valmerel.iclc.io.transfer.raw.IRawPacketFactory;
import com.valmerel.iclc.io.udp.conn.UdpEpAddress;
import com.valmerel.iclc.io.udp.conn.exception.UdpNotConnectedException;
import com.valmerel.iclc.io.udp.exception.UdpIOException;
import com.valmerel.iclc.io.udp.transfer.IUdpPacketTransferHandler;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.time.ITimeoutFactory;

import java.net.DatagramSocket;
import java.net.InetSocketAddress;

/**
 * WARNING:<br>
 * The UDP-socket needs to be closed manually by caller!<br>
 * Will not close UDP-socket!<br>
 */
public class DefaultUdpPacketTransferHandler
		extends AbstractUdpTransferHandler
		implements IUdpPacketTransferHandler {

	// ATTRIBUTES
	//############################################################################################

	/** creates raw packet instances */
	private final IRawPacketFactory packetFactory;

	// CONSTRUCTOR
	//############################################################################################

	/**
	 * Creates a new instance.<br>
	 * Uses default payload size (8192 bytes).<br>
	 * @param socket udp socket
	 * @param packetFactory factory that creates raw packets
	 * @param timeoutFactory instance of timeout factory
	 * @throws IllegalArgumentException if at least one argument is NULL
	 * @throws UdpIOException if socket already closed
	 */
	public DefaultUdpPacketTransferHandler(DatagramSocket socket
			, IRawPacketFactory packetFactory
			, ITimeoutFactory timeoutFactory)
					throws IllegalArgumentException, UdpIOException {

		// The 8192 bytes become the receive buffer capacity.
		this(socket, packetFactory, timeoutFactory, 8192);
	}

	/**
	 * Creates a new instance.<br>
	 * @param socket udp socket
	 * @param packetFactory factory that creates raw packets
	 * @param timeoutFactory instance of timeout factory
	 * @param maxPayloadSize max number of bytes a packet can carry as payload (unsigned int)
	 * @throws IllegalArgumentException if at least one argument is NULL
	 * @throws UdpIOException if socket already closed
	 */
	public DefaultUdpPacketTransferHandler(DatagramSocket socket
			, IRawPacketFactory packetFactory
			, ITimeoutFactory timeoutFactory, int maxPayloadSize)
					throws IllegalArgumentException, UdpIOException {

		// The null-socket and closed-socket checks run before the factory check, so they are
		// reported first.
		super(socket, timeoutFactory);

		ArgUtils.assertNotNull(packetFactory);

		this.packetFactory = packetFactory;

		// set buffer size for received packets
		setMaxReceiveSize(maxPayloadSize);
	}

	// GETTERS & SETTERS
	//############################################################################################

	@Override
	public IRawPacketFactory getPacketFactory() {
		return packetFactory;
	}

	@Override
	public int getReceiveTimeout() {
		return socketTimeout;
	}

	@Override
	public void setReceiveTimeout(int timeoutMillis) throws IllegalArgumentException {
		ArgUtils.assertUInt(timeoutMillis);
		// The value is only stored here, and the next receive() applies it to the socket.
		socketTimeout = timeoutMillis;
	}

	// USE-CASES
	//############################################################################################

	@Override
	public void clearReceiveBuffer(int maxTimeoutMillis)
			throws InterruptedException, UdpNotConnectedException, UdpIOException {
		doDropPackets(maxTimeoutMillis);
	}

	@Override
	public IRawPacket receive() throws InterruptedException, UdpNotConnectedException
			, UdpIOException {

		UBytes data = doReceivePacket();
		// A timeout or a port-unreachable report yields null rather than an empty packet.
		if ( data == null ) {
			return null;
		}

		// sender of the received packet and local receiver address
		InetSocketAddress senderAddr = getRecvPacketSenderAddress();
		// Both addresses are read right after the receive. The sender comes from rPacket, which
		// the next receive or drop overwrites, and the receiver is this socket's own bound
		// address.
		InetSocketAddress receiverAddr = (InetSocketAddress) socket.getLocalSocketAddress();

		// The factory gets the sender, the receiver and the payload in that order.
		return packetFactory.createPacket(
				new UdpEpAddress(senderAddr)
				, new UdpEpAddress(receiverAddr)
				, data
				);
	}

	@Override
	public void send(IRawPacket packet) throws IllegalArgumentException
			, UdpNotConnectedException, UdpIOException {
		ArgUtils.assertNotNull(packet);

		UBytes payload = packet.getPayload();
		IEpAddress rcvAddr = packet.getReceiverAddress();

		// Unlike the broadcast subclass there is no fallback, so a packet without a receiver is
		// refused before any socket state changes.
		if (rcvAddr == null) {
			throw new UdpIOException("packet receiver not set");
		}

		// getDetails() must return a resolved InetSocketAddress with a non-zero port. Otherwise
		// doUpdateReceiverAddress throws and nothing is sent.
		doUpdateReceiverAddress(rcvAddr.getDetails());
		doSendPacket(payload);
	}
}
