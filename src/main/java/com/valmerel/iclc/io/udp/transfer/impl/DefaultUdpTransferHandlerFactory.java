/*
 * Builds the three UDP handler kinds over caller-supplied sockets and gives each one the same
 * packet factory and timeout factory. Each creation method checks the socket state its kind needs.
 * The data handler needs a connected socket without SO_BROADCAST and uses the connected peer as
 * its fixed receiver. The broadcast handler needs SO_BROADCAST on, while the plain packet handler
 * relies only on its own constructor's checks. Every handler gets the default 8192-byte receive
 * buffer.
 */
package com.valmerel.iclc.io.udp.transfer.impl;

import com.valmerel.iclc.io.transfer.raw.IRawDataTransferHandler;
import com.valmerel.iclc.io.transfer.raw.IRawPacketFactory;
import com.valmerel.iclc.io.udp.exception.UdpIOException;
import com.valmerel.iclc.io.udp.transfer.IUdpPacketTransferHandler;
import com.valmerel.iclc.io.udp.transfer.IUdpTransferHandlerFactory;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.time.ITimeoutFactory;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;

public class DefaultUdpTransferHandlerFactory implements IUdpTransferHandlerFactory {

	// ATTRIBUTES
	//############################################################################################

	/** creates new instances of raw packets */
	protected final IRawPacketFactory packetFactory;
	/** timeout factory for use when creating timeouts for receiving */
	protected final ITimeoutFactory timeoutFactory;

	// CONSTRUCTOR
	//############################################################################################

	/**
	 * Creates a new instance.<br>
	 * @param packetFactory raw packet factory
	 * @param timeoutFactory timeout factory receiving
	 * @throws IllegalArgumentException if at least one argument is NULL
	 */
	public DefaultUdpTransferHandlerFactory(IRawPacketFactory packetFactory
			, ITimeoutFactory timeoutFactory) throws IllegalArgumentException {
		super();
		// Both factories are checked up front, because every handler created later receives them.
		ArgUtils.assertNotNull(packetFactory);
		ArgUtils.assertNotNull(timeoutFactory);
		this.packetFactory = packetFactory;
		this.timeoutFactory = timeoutFactory;
	}

	// GETTERS & SETTERS
	//############################################################################################

	@Override
	public IRawPacketFactory getPacketFactory() {
		return packetFactory;
	}

	@Override
	public ITimeoutFactory getTimeoutFactory() {
		return timeoutFactory;
	}

	// USE-CASES
	//############################################################################################

	@Override
	public IRawDataTransferHandler createDataTransferHandler(DatagramSocket socket)
			throws IllegalArgumentException, UdpIOException {
		ArgUtils.assertNotNull(socket);
		// The connected peer address becomes the handler's fixed receiver. An unconnected socket
		// has none and is refused.
		InetSocketAddress receiverAddr = (InetSocketAddress) socket.getRemoteSocketAddress();

		if (receiverAddr == null) {
			throw new UdpIOException("receiver address not set (socket unconnected)");
		}

		try {
			// Broadcast must be off for a data handler. getBroadcast fails on a closed socket, and
			// the IOException branch wraps that failure into UdpIOException.
			if ( socket.getBroadcast() ) {
				throw new UdpIOException("SO_BROADCAST must not be enabled");
			}
		} catch(UdpIOException err) {
			throw err;
		} catch (IOException err) {
			throw new UdpIOException(err);
		}

		return new DefaultUdpDataTransferHandler(socket
				, receiverAddr
				, timeoutFactory);
	}

	@Override
	public IUdpPacketTransferHandler createPacketTransferHandler(DatagramSocket socket)
			throws IllegalArgumentException, UdpIOException {

		// Nothing is checked here, because the handler's constructor rejects a null or closed
		// socket.
		return new DefaultUdpPacketTransferHandler(
				socket
				, packetFactory
				, timeoutFactory
				);
	}

	@Override
	public IUdpPacketTransferHandler createBroadcastPacketTransferHandler(DatagramSocket socket
			, InetSocketAddress broadcastSocketAddress)
					throws IllegalArgumentException, UdpIOException {
		ArgUtils.assertNotNull(socket);

		// checks
		try {
			// SO_BROADCAST is required so sends to the broadcast address can go out. A null
			// broadcastSocketAddress is rejected later by the handler's constructor.
			if ( !socket.getBroadcast() ) {
				throw new UdpIOException("SO_BROADCAST not set");
			}
		} catch (UdpIOException err) {
			throw err;
		} catch (IOException err) {
			throw new UdpIOException(err);
		}

		return new DefaultUdpBroadcastPacketTransferHandler(
				socket
				, packetFactory
				, timeoutFactory
				, broadcastSocketAddress
				);
	}

}
