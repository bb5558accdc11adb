/*
 * Defines packet transfer where each packet carries its own peer addresses, so one handler can
 * talk to several peers; received packets come from the handler's own packet factory.
 */
package com.valmerel.iclc.io.transfer.raw;

import com.valmerel.iclc.io.conn.exception.NotConnectedException;

import java.io.IOException;

/**
 * Sends and receives raw packets; each packet names its peer.
 * A lost connection is reported as {@link NotConnectedException}.
 */
public interface IRawPacketTransferHandler {

	/**
	 * @return the factory this handler creates received packets with
	 */
	IRawPacketFactory getPacketFactory();

	/**
	 * @return the time {@link #receive()} waits for a packet, in milliseconds
	 */
	int getReceiveTimeout();

	/**
	 * Changes the wait of later receive calls; values the implementation rejects raise
	 * IllegalArgumentException.
	 */
	void setReceiveTimeout(int timeoutMillis) throws IllegalArgumentException;

	/**
	 * Drops received packets, waiting at most the given time for packets still arriving.
	 */
	void clearReceiveBuffer(int maxTimeoutMillis) throws InterruptedException, IOException;

	/**
	 * @return the next received packet, or <code>null</code> if none arrived within the receive timeout
	 */
	IRawPacket receive() throws InterruptedException, IOException;

	/**
	 * The packet's receiver address tells the handler where to send; implementations may reject
	 * packets whose addresses they cannot use.
	 */
	void send(IRawPacket packet) throws IllegalArgumentException, IOException;
}
