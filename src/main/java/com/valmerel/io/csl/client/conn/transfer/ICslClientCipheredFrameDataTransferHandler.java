/*
 * Declares frame-level transfer with one peer: send writes a ciphered frame, and receive waits up
 * to the receive timeout for the next one. A null from receive means the timeout ran out, not a
 * failure, so callers must check for it. clearReceiveBuffer lets a caller drop frames already
 * queued, so late frames from an earlier exchange are not read as replies to the next.
 */
package com.valmerel.io.csl.client.conn.transfer;

import com.valmerel.io.csl.client.exception.CslClientNotConnectedException;
import com.valmerel.io.csl.client.exception.CslClientPipeException;
import com.valmerel.io.csl.client.exception.CslClientRequestFrameCodecException;
import com.valmerel.io.csl.client.exception.CslClientResponseFrameCodecException;
import com.valmerel.io.csl.core.frame.CslCipheredFrame;

/**
 * Sends and receives ciphered frames over a connection to one peer.
 */
public interface ICslClientCipheredFrameDataTransferHandler {

	/**
	 * Drops received frames not yet read, waiting at most the given time for the transport.
	 */
	void clearReceiveBuffer(int maxTimeoutMillis) throws InterruptedException, CslClientNotConnectedException, CslClientPipeException;

	/**
	 * @return the time {@link #receive()} waits for a frame, in ms
	 */
	int getReceiveTimeout();

	/**
	 * Changes how long each later receive waits; a value the implementation rejects raises
	 * IllegalArgumentException.
	 */
	void setReceiveTimeout(int timeout) throws IllegalArgumentException;

	/**
	 * An encoding failure on the outgoing frame raises CslClientRequestFrameCodecException; a
	 * transport failure raises CslClientPipeException.
	 */
	void send(CslCipheredFrame data)
			throws IllegalArgumentException, CslClientNotConnectedException, CslClientRequestFrameCodecException, CslClientPipeException;

	/**
	 * @return the next frame, or null if none arrived within the receive timeout
	 */
	CslCipheredFrame receive()
			throws InterruptedException, CslClientNotConnectedException, CslClientResponseFrameCodecException, CslClientPipeException;
}
