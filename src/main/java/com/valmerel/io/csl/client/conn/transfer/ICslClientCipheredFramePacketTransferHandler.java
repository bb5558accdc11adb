/*
 * Counterpart of the frame transfer handler for transports where each frame travels in a packet
 * naming its endpoints, so one sender can address many peers and replies can be told apart by
 * source. Buffer clearing and the receive timeout work as in the frame handler, and receive
 * likewise returns null on timeout.
 */
package com.valmerel.io.csl.client.conn.transfer;

import com.valmerel.iclc.io.transfer.IPacket;
import com.valmerel.io.csl.client.exception.CslClientNotConnectedException;
import com.valmerel.io.csl.client.exception.CslClientPipeException;
import com.valmerel.io.csl.client.exception.CslClientRequestFrameCodecException;
import com.valmerel.io.csl.client.exception.CslClientResponseFrameCodecRawPacketException;
import com.valmerel.io.csl.core.frame.CslCipheredFrame;

/**
 * Sends and receives ciphered frames as packets that name their endpoints, as over a broadcast
 * transport.
 */
public interface ICslClientCipheredFramePacketTransferHandler {

	void clearReceiveBuffer(int maxTimeoutMillis) throws InterruptedException, CslClientNotConnectedException, CslClientPipeException;

	int getReceiveTimeout();

	void setReceiveTimeout(int timeout) throws IllegalArgumentException;

	/**
	 * The packet carries the frame together with its endpoint addressing.
	 */
	void send(IPacket<CslCipheredFrame> packet)
			throws IllegalArgumentException, CslClientNotConnectedException, CslClientRequestFrameCodecException, CslClientPipeException;

	/**
	 * @return the next packet, or null if none arrived within the receive timeout
	 */
	IPacket<CslCipheredFrame> receive()
			throws InterruptedException, CslClientNotConnectedException, CslClientResponseFrameCodecRawPacketException, CslClientPipeException;
}
