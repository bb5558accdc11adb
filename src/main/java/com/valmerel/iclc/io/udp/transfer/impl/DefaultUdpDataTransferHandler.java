/*
 * Raw-bytes UDP handler bound to one fixed receiver. The constructor stores the receiver on the
 * shared send packet and sizes the receive buffer. After that, send, receive and
 * clearReceiveBuffer forward straight to the base-class methods. The timeout setter only stores
 * its value, and doReceivePacket applies it to the socket on the next receive. The socket stays
 * the caller's to close.
 */
package com.valmerel.iclc.io.udp.transfer.impl;

import com.valmerel.iclc.io.transfer.raw.IRawDataTransferHandler;
import com.valmerel.iclc.io.udp.conn.exception.UdpNotConnectedException;
import com.valmerel.iclc.io.udp.exception.UdpIOException;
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
public class DefaultUdpDataTransferHandler
		extends AbstractUdpTransferHandler
		implements IRawDataTransferHandler {

	// CONSTRUCTOR
	//############################################################################################

	/**
	 * Creates a new instance.<br>
	 * Uses default payload size (8192 bytes).<br>
	 * @param socket UDP-socket
	 * @param receiverAddress address of receiver
	 * @param timeoutFactory instance of timeout factory
	 * @throws IllegalArgumentException if at least one argument is NULL
	 * @throws UdpIOException if socket already closed or receiver address invalid
	 */
	public DefaultUdpDataTransferHandler(DatagramSocket socket
			, InetSocketAddress receiverAddress
			, ITimeoutFactory timeoutFactory
			) throws IllegalArgumentException, UdpIOException {

		this(socket, receiverAddress, timeoutFactory, 8192);
	}

	/**
	 * Creates a new instance.<br>
	 * @param socket UDP-socket
	 * @param receiverAddress address of receiver
	 * @param timeoutFactory instance of timeout factory
	 * @param maxPayloadSize max number of bytes a packet can carry as payload (unsigned int)
	 * @throws IllegalArgumentException if at least one argument is NULL
	 * @throws UdpIOException if socket already closed or receiver address invalid
	 */
	public DefaultUdpDataTransferHandler(DatagramSocket socket
			, InetSocketAddress receiverAddress
			, ITimeoutFactory timeoutFactory, int maxPayloadSize)
					throws IllegalArgumentException, UdpIOException {

		// The null-socket and closed-socket checks run here, before the receiver address is
		// validated.
		super(socket, timeoutFactory);

		ArgUtils.assertNotNull(receiverAddress);

		// update receiver addr
		doUpdateReceiverAddress(receiverAddress);

		// set payload buffer size
		setMaxReceiveSize(maxPayloadSize);
	}

	// GETTERS & SETTERS
	//############################################################################################

	@Override
	public int getReceiveTimeout() {
		return socketTimeout;
	}

	/**
	 * Timeout used to determine the length of time that a consumer will
	 * wait for an incoming message, in milliseconds<br>
	 * @param timeoutMillis unsigned int in milliseconds
	 * @throws IllegalArgumentException if timeout invalid
	 */
	@Override
	public void setReceiveTimeout(int timeoutMillis) throws IllegalArgumentException {
		ArgUtils.assertUInt(timeoutMillis);
		// The new value takes effect on the next receive() rather than immediately, because only
		// doReceivePacket applies it to the socket.
		socketTimeout = timeoutMillis;
	}

	// USE-CASES
	//############################################################################################

	@Override
	public UBytes receive() throws UdpNotConnectedException, UdpIOException {
		// This returns null when the timeout passes or the port is reported unreachable, so
		// callers must check for null.
		return doReceivePacket();
	}

	@Override
	public void send(UBytes data) throws IllegalArgumentException, UdpNotConnectedException
			, UdpIOException {

		// A null data argument sends an empty datagram to the fixed receiver.
		doSendPacket(data);
	}

	@Override
	public void clearReceiveBuffer(int maxTimeoutMillis)
			throws InterruptedException, UdpNotConnectedException, UdpIOException {
		// The base method's result, which says whether anything was dropped, is discarded here.
		doDropPackets(maxTimeoutMillis);
	}

}
