/*
 * Defines block-oriented transfer with a single peer, so blocks carry no addresses and receiving
 * waits on a timeout the caller can change at run time.
 */
package com.valmerel.iclc.io.transfer.raw;

import com.valmerel.iclc.io.conn.exception.NotConnectedException;
import com.valmerel.iclc.utils.lang.array.UBytes;

import java.io.IOException;

/**
 * Sends and receives blocks of bytes over a connection with one fixed peer.
 * A lost connection is reported as {@link NotConnectedException}.
 */
public interface IRawDataTransferHandler {

	/**
	 * @return the time {@link #receive()} waits for data, in milliseconds
	 */
	int getReceiveTimeout();

	/**
	 * Changes the wait of later receive calls; values the implementation rejects raise
	 * IllegalArgumentException.
	 */
	void setReceiveTimeout(int timeoutMillis) throws IllegalArgumentException;

	/**
	 * Drops received data, waiting at most the given time for data still arriving.
	 */
	void clearReceiveBuffer(int maxTimeoutMillis) throws InterruptedException, IOException;

	/**
	 * @return the next received block, or <code>null</code> if none arrived within the receive timeout
	 */
	UBytes receive() throws InterruptedException, IOException;

	/**
	 * Sends the whole block as one unit; each block sent is meant to come back as one block from
	 * receive on the peer.
	 */
	void send(UBytes data) throws IllegalArgumentException, IOException;
}
