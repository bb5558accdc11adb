/*
 * Defines unframed byte transfer. Received bytes come back in whatever chunks arrive, timed by a
 * first-byte timeout and a per-byte timeout set separately, and sent bytes go out as given.
 */
package com.valmerel.iclc.io.transfer.stream;

import java.io.IOException;

/**
 * Byte stream over a connection: bytes go out and come in without any framing.
 * A lost connection is reported as {@link com.valmerel.iclc.io.conn.exception.NotConnectedException}.
 */
public interface IStreamDataTransferHandler {

	/**
	 * @param timeoutMillis time {@link #receive(byte[], int, int)} waits for the first byte;
	 *        0 returns at once with the bytes already received
	 */
	void setReceiveTimeout(int timeoutMillis) throws IllegalArgumentException;

	/**
	 * @param timeoutMillis time {@link #receive(byte[], int, int)} waits for each further byte
	 *        once one has arrived; 0 does not wait
	 */
	void setByteTimeout(int timeoutMillis) throws IllegalArgumentException;

	/**
	 * Drops received bytes, waiting at most the given time for bytes still arriving.
	 */
	void clearReceiveBuffer(int maxTimeoutMillis) throws InterruptedException, IOException;

	/**
	 * Reads up to <code>length</code> bytes into <code>buff</code> at <code>offset</code>.
	 *
	 * @return the number of bytes read, 0 if none arrived in time, -1 at the end of the stream
	 */
	int receive(byte[] buff, int offset, int length) throws IOException, InterruptedException;

	/**
	 * Writes all bytes without adding any framing.
	 */
	void send(byte[] data) throws IOException;
}
