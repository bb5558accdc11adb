/*
 * Declares the client connection to a device. Besides the base connect, it adds reconnect, the
 * shared context, and the frame channel over which SBT frames travel.
 */
package com.valmerel.io.simplybt.client.conn;

import com.valmerel.iclc.io.conn.IConnection;
import com.valmerel.io.simplybt.client.channel.ISbtClientFrameChannel;
import com.valmerel.io.simplybt.client.context.ISbtClientContext;
import com.valmerel.io.simplybt.client.exception.SbtClientConnectFailedException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;

/**
 * Connection to a device that carries SBT frames over a lower-layer connection.
 */
public interface ISbtClientConnection extends IConnection {

	/**
	 * The address and channel getters are only usable while connected; otherwise they throw the
	 * not-connected exception.
	 */
	@Override
	SbtClientEpAddress getLocalAddress() throws SbtClientNotConnectedException;

	@Override
	SbtClientEpAddress getRemoteAddress() throws SbtClientNotConnectedException;

	ISbtClientFrameChannel getFrameChannel() throws SbtClientNotConnectedException;

	/**
	 * Declares no not-connected exception, unlike the channel and address getters, so the context
	 * can be read before connecting.
	 */
	ISbtClientContext getContext();

	@Override
	void connect() throws IllegalStateException, SbtClientConnectFailedException;

	/**
	 * Unlike connect, this declares no IllegalStateException.
	 */
	void reconnect() throws SbtClientConnectFailedException;
}
