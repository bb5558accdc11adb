/*
 * Base for the UDP handlers below. It wraps one caller-supplied DatagramSocket with one reused
 * packet for receiving and one for sending. Subclasses size the receive buffer with
 * setMaxReceiveSize and set the destination with doUpdateReceiverAddress, once or per packet. They
 * then call doSendPacket, doReceivePacket or doDropPackets. SO_TIMEOUT is shared socket state:
 * doDropPackets sets its own short value and leaves it in place, so doReceivePacket applies
 * socketTimeout again before every receive. Socket failures become UdpNotConnectedException when
 * the socket is not connected and UdpIOException otherwise.
 */
package com.valmerel.iclc.io.udp.transfer.impl;

import com.valmerel.iclc.io.udp.conn.exception.UdpNotConnectedException;
import com.valmerel.iclc.io.udp.exception.UdpIOException;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.time.ITimeout;
import com.valmerel.iclc.utils.time.ITimeoutFactory;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.PortUnreachableException;
import java.net.SocketTimeoutException;
import java.util.Arrays;

/**
 * Base-class for UDP transfer handlers.
 */
public abstract class AbstractUdpTransferHandler {

	// ATTRIBUTES
	//############################################################################################

	/** default value for receive timeout (in milliseconds) */
	public static final int DEFAULT_SOCKET_TIMEOUT = 100;

	/** received packets stored in here */
	private final DatagramPacket rPacket;
	/** packets to be sent stored in here */
	private final DatagramPacket sPacket;
	/** timeout-factory for receiving (timeouts during receive() calls) */
	protected final ITimeoutFactory timeoutFactory;
	/** local udp socket used for sending and receiving packets */
	protected final DatagramSocket socket;
	/** receive timeout (SO_TIMEOUT) in milliseconds */
	protected int socketTimeout;

	// CONSTRUCTOR
	//############################################################################################

	/**
	 * Creates a new instance.<br>
	 * @param socket udp socket
	 * @param timeoutFactory instance of timeout factory
	 * @throws IllegalArgumentException if at least one argument is NULL
	 * @throws UdpIOException if socket already closed
	 */
	public AbstractUdpTransferHandler(DatagramSocket socket, ITimeoutFactory timeoutFactory)
			throws IllegalArgumentException, UdpIOException {

		super();
		ArgUtils.assertNotNull(socket);
		ArgUtils.assertNotNull(timeoutFactory);

		// initialize datagram packets
		socketTimeout = DEFAULT_SOCKET_TIMEOUT;
		// Both packets start with empty buffers. Receiving is of no use until setMaxReceiveSize
		// gives rPacket real capacity, which every subclass constructor does.
		sPacket = new DatagramPacket(new byte[0], 0);
		rPacket = new DatagramPacket(new byte[0], 0);

		// This runs after the null asserts, so a null socket fails with IllegalArgumentException
		// instead of here.
		if ( socket.isClosed() ) {
			throw new UdpIOException("socket already closed");
		}

		this.socket = socket;
		this.timeoutFactory = timeoutFactory;
	}

	// GETTERS & SETTERS
	//############################################################################################

	/**
	 * Returns max number of bytes a received packet can carry as payload<br>
	 * @return unsigned integer
	 */
	public final int getMaxReceiveSize() {
		// This is the length of the current receive buffer, and it stays 0 until setMaxReceiveSize
		// runs.
		return rPacket.getData().length;
	}

	/**
	 * Sets max number of bytes a received packet can carry as payload.
	 * Allocates a new receive buffer of the given size.<br>
	 * @param maxPayloadSize unsigned int
	 * @throws IllegalArgumentException if range invalid
	 */
	public final void setMaxReceiveSize(int maxPayloadSize) throws IllegalArgumentException {
		ArgUtils.assertUInt(maxPayloadSize);
		// Each call allocates a fresh array, so bytes that doReceivePacket already copied out are
		// not affected. The socket cuts any longer datagram to this size.
		byte[] pBuf = new byte[maxPayloadSize];
		rPacket.setData(pBuf, 0, maxPayloadSize);
	}

	/**
	 * Sender address of the last received packet<br>
	 * @return socket address of sender
	 */
	protected InetSocketAddress getRecvPacketSenderAddress() {
		// This reflects whichever datagram last landed in rPacket, including one discarded by
		// doDropPackets.
		return (InetSocketAddress) rPacket.getSocketAddress();
	}

	/**
	 * Address receiver packet sent to<br>
	 * @return socket address of receiver
	 */
	protected InetSocketAddress getSentPacketReceiverAddress() {
		return (InetSocketAddress) sPacket.getSocketAddress();
	}

	/**
	 * Update address receiver packet sent to<br>
	 * @param receiverDetails socket-address (IP + port)
	 * @throws IllegalArgumentException if arg is null or no socket-address
	 * @throws UdpIOException if address invalid or unresolved yet
	 */
	protected void doUpdateReceiverAddress(Object receiverDetails)
			throws IllegalArgumentException, UdpIOException {
		ArgUtils.assertNotNull(receiverDetails);

		// An argument that is not an InetSocketAddress fails the cast with ClassCastException, and
		// the RuntimeException branch turns that into IllegalArgumentException.
		try {
			InetSocketAddress addr = (InetSocketAddress) receiverDetails;
			if ( addr.isUnresolved() ) {
				throw new UdpIOException("receiver address unresolved: "+receiverDetails);
			}
			// Port 0 cannot address a receiver. It is refused before sPacket changes, so on any
			// failure the previous destination stays in place.
			if ( addr.getPort() == 0 ) {
				throw new UdpIOException("invalid receiver port: "+addr);
			}
			// The destination stays on sPacket, and every later doSendPacket reuses it until it is
			// updated again.
			sPacket.setAddress(addr.getAddress());
			sPacket.setPort(addr.getPort());
		} catch (IllegalArgumentException err) {
			// The exception is rethrown unchanged so the RuntimeException branch below does not
			// wrap it a second time.
			throw err;
		} catch (RuntimeException err) {
			throw new IllegalArgumentException("invalid receiver address: "+receiverDetails, err);
		}
	}

	/**
	 * Update SO_TIMEOUT<br>
	 * @param newTimeoutMillis timeout in milliseconds.
	 * @throws UdpNotConnectedException if in invalid state
	 * @throws UdpIOException if SO_TIMEOUT cannot be updated
	 */
	protected void doUpdateReceiveTimeout(int newTimeoutMillis)
			throws UdpNotConnectedException, UdpIOException {
		try {
			socket.setSoTimeout(newTimeoutMillis);
		} catch (IOException err) {
			if (!socket.isConnected() ) {
				throw new UdpNotConnectedException("socket is closed", err);
			} else {
				throw new UdpIOException("failed to update SO_TIMEOUT", err);
			}
		}
	}

	// USE-CASES
	//############################################################################################

	/**
	 * Drops incoming packets until the given time has passed<br>
	 * @param maxTimeoutMillis max waiting time. Use to prevent this call from
	 * not returning, due to arrival of uninterrupted flow of packets.
	 * @return TRUE if messages dropped | FALSE otherwise
	 * @throws InterruptedException if current thread interrupted
	 * @throws UdpNotConnectedException if in invalid state
	 * @throws UdpIOException if lower level I/O error occurred
	 */
	protected boolean doDropPackets(int maxTimeoutMillis)
			throws InterruptedException, UdpNotConnectedException, UdpIOException {
		// check args
		ArgUtils.assertUInt(maxTimeoutMillis);

		// check channel socket
		if ( socket.isClosed() ) {
			throw new UdpNotConnectedException("socket is closed");
		}

		// create timeout
		final int socketTimeoutMillis = calcDropPacketSocketTimeout(maxTimeoutMillis);
		// This SO_TIMEOUT stays on the socket after the method returns, and doReceivePacket sets
		// socketTimeout again before its own receive.
		doUpdateReceiveTimeout(socketTimeoutMillis);
		final ITimeout timeout;
		timeout = timeoutFactory.create(maxTimeoutMillis-socketTimeoutMillis+1);
		boolean messageReceived = false;

		// work loop
		while( !timeout.isExpired() ) {
			try {
				// Each datagram overwrites rPacket and is thrown away. A steady stream still ends
				// the loop, because the overall timeout is checked on every pass.
				socket.receive(rPacket);
				messageReceived = true;
			} catch (SocketTimeoutException err) {
				// socket timeout occurred
				// intentionally ignored
				continue;
			} catch (PortUnreachableException err) {
				// An ICMP port-unreachable report ends the draining early, and the result depends
				// only on whether anything was dropped before it.
				break;
			} catch (IOException err) {
				if (!socket.isConnected() ) {
					throw new UdpNotConnectedException("socket is closed", err);
				} else {
					throw new UdpIOException("drop failed", err);
				}
			}
		}
		return messageReceived;
	}

	/**
	 * Calculate SO_TIMEOUT for <code>doDropPackets()</code>. Value in milliseconds.
	 * Method calculates 1/10th of maxTimeoutMillis (1/2 if maxTimeoutMillis is
	 * at most 10). At least 1.<br>
	 * @param maxTimeoutMillis socket timeout in milliseconds
	 * @return SO_TIMEOUT in milliseconds
	 */
	private int calcDropPacketSocketTimeout(int maxTimeoutMillis) {
		int val;
		// Examples: 100 gives 10, 10 gives 5, and 1 gives 0, which is raised to 1. SO_TIMEOUT is
		// therefore never 0, which would mean waiting forever.
		if (maxTimeoutMillis > 10) {
			val = maxTimeoutMillis / 10;
		} else {
			val = maxTimeoutMillis / 2;
		}
		if (val <= 0) {
			val = 1;
		}
		return val;
	}

	/**
	 * Receive datagram packet<br>
	 * @return array max length of maxPayloadSize or NULL-ptr on socket-timeout
	 * @throws UdpNotConnectedException if in invalid state
	 * @throws UdpIOException if lower level I/O error occurred
	 */
	protected UBytes doReceivePacket() throws UdpNotConnectedException, UdpIOException {
		byte[] data = null;

		// check, if everything fine
		if ( socket.isClosed() ) {
			throw new UdpNotConnectedException("socket is closed");
		}

		// apply receive timeout
		doUpdateReceiveTimeout(socketTimeout);

		try {
			// receive
			socket.receive(rPacket);
			// The offset is always 0, since rPacket only gets data through setData with offset 0,
			// so this copies exactly the received bytes. The copy is needed because the next
			// receive overwrites the shared buffer.
			data = Arrays.copyOfRange(rPacket.getData(), rPacket.getOffset(), rPacket.getLength());
		}
		catch (SocketTimeoutException | PortUnreachableException err) {
			// non lethal error, we can proceed
			// intentionally ignored
		}
		catch (IOException err) {
			if (!socket.isConnected() ) {
				throw new UdpNotConnectedException("socket is closed", err);
			} else {
				throw new UdpIOException("receive failed", err);
			}
		}

		// return result
		return ( data == null ) ? null : UBytes.createUnsafe(data);
	}

	/**
	 * Send datagram packet<br>
	 * @param payload UBytes instance
	 * @throws UdpNotConnectedException if in invalid state
	 * @throws UdpIOException if lower level I/O error occurred
	 */
	protected void doSendPacket(UBytes payload) throws UdpNotConnectedException, UdpIOException {
		// check, if everything fine
		if ( socket.isClosed() ) {
			throw new UdpNotConnectedException("socket is closed");
		}

		// A null payload sends an empty datagram. The destination must already be on sPacket
		// through doUpdateReceiverAddress.
		byte[] dataBuf = (payload != null) ? payload.toArray() : new byte[0];
		sPacket.setData(dataBuf, 0, dataBuf.length);

		try {
			socket.send(sPacket);
		} catch (IOException err) {
			if (!socket.isConnected() ) {
				throw new UdpNotConnectedException("socket is closed", err);
			} else {
				throw new UdpIOException("send failed", err);
			}
		}
	}

}
