/*
 * Layers an SBT client connection over a lower-layer connection: connect opens the lower layer,
 * then asks the adapter provider to build a frame channel and, from it, the local and remote
 * endpoint addresses. The frame channel and both addresses are the mutable state; they are set in
 * sequence on success and cleared on disconnect, so the accessors detect "not connected" by
 * finding null. A failure in connect or reconnect is reported as a connect failure only after a
 * full disconnect. Frame channel disposal goes through the provider and swallows I/O, interrupt
 * and runtime errors, only logging them.
 */
package com.valmerel.io.simplybt.client.conn.impl;

import com.valmerel.iclc.io.conn.IConnection;
import com.valmerel.iclc.io.conn.IConnectionInfoProvider;
import com.valmerel.iclc.io.conn.exception.ConnectFailedException;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.client.channel.ISbtClientFrameChannel;
import com.valmerel.io.simplybt.client.channel.ISbtClientFrameChannelAdapterProvider;
import com.valmerel.io.simplybt.client.conn.ISbtClientConnection;
import com.valmerel.io.simplybt.client.conn.SbtClientEpAddress;
import com.valmerel.io.simplybt.client.context.ISbtClientContext;
import com.valmerel.io.simplybt.client.exception.SbtClientConnectFailedException;
import com.valmerel.io.simplybt.client.exception.SbtClientLowerLayerConnectFailedException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SimpleStackedSbtClientConnection implements ISbtClientConnection {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(SimpleStackedSbtClientConnection.class);
	
	/**
	 * Set by internalInitFrameChannelAndEpAddresses and nulled in the finally of
	 * internalDisposeFrameChannel; null here makes isConnected false and getFrameChannel throw.
	 */
	private ISbtClientFrameChannel frameChannel = null;
	/**
	 * Both addresses are derived from the frame channel after it exists; only disconnect clears
	 * them, so during reconnect the old values stay until new ones are assigned or the failure
	 * path disconnects.
	 */
	private SbtClientEpAddress localEpAddress = null;
	private SbtClientEpAddress remoteEpAddress = null;
	
	protected final IConnection lowerLayerConnection;
	protected final ISbtClientContext sbtClientContext;
	protected final ISbtClientFrameChannelAdapterProvider frameChannelAdapterProvider;

	public SimpleStackedSbtClientConnection(ISbtClientContext sbtClientContext, IConnection lowerLayerConnection,
			ISbtClientFrameChannelAdapterProvider frameChannelAdapterProvider) throws IllegalArgumentException {
		ArgUtils.assertNotNull(lowerLayerConnection);
		ArgUtils.assertNotNull(sbtClientContext);
		ArgUtils.assertNotNull(frameChannelAdapterProvider);
		this.lowerLayerConnection = lowerLayerConnection;
		this.sbtClientContext = sbtClientContext;
		this.frameChannelAdapterProvider = frameChannelAdapterProvider;
	}
	
	@Override
	public ISbtClientContext getContext() {
		return sbtClientContext;
	}

	@Override
	public boolean isConnected() {
		// Both layers must be up: the lower connection can already report connected while the
		// frame channel is still null, between the two steps of connect.
		return lowerLayerConnection.isConnected() && frameChannel != null;
	}

	@Override
	public SbtClientEpAddress getLocalAddress() throws SbtClientNotConnectedException {
		// Checks only that the address was set, not the lower layer's current state.
		return doAssertConnected(localEpAddress);
	}

	@Override
	public SbtClientEpAddress getRemoteAddress() throws SbtClientNotConnectedException {
		return doAssertConnected(remoteEpAddress);
	}

	@Override
	public ISbtClientFrameChannel getFrameChannel() throws SbtClientNotConnectedException {
		return doAssertConnected(frameChannel);
	}

	@Override
	public IConnectionInfoProvider getLowerLayerConnectionInfo() {
		return lowerLayerConnection;
	}

	@Override
	public void connect() throws IllegalStateException, SbtClientConnectFailedException {
		LOGGER.debug("pre-connect cleanup..");
		// Disconnecting first disposes any previous frame channel and closes the lower layer, so
		// calling connect on a connected instance starts from scratch instead of keeping the old
		// channel.
		disconnect();		
		try {
			LOGGER.debug("connecting..");
			internalTryConnect();
			internalInitFrameChannelAndEpAddresses();
		} catch (SbtClientConnectFailedException ex) {
			LOGGER.debug("connect failed: {}", ex.getMessage());
			// Undoes partial progress, e.g. lower layer opened but channel creation failed, so
			// fields and the lower layer agree with isConnected being false.
			disconnect();
			throw ex;
		}		
		LOGGER.debug("connected");
	}
	
	@Override
	public void reconnect() throws SbtClientConnectFailedException {
		LOGGER.debug("reconnecting..");
		// Unlike connect, the addresses are not cleared here. The channel is disposed before the
		// lower layer closes because the provider's dispose is handed that connection.
		internalDisposeFrameChannel();
		lowerLayerConnection.disconnect();
		try {
			internalTryConnect();
			internalInitFrameChannelAndEpAddresses();
		} catch (SbtClientConnectFailedException ex) {
			LOGGER.debug("reconnect failed: {}", ex.getMessage());
			disconnect();
			throw ex;
		}		
		LOGGER.debug("reconnected");
	}

	@Override
	public void disconnect() {
		// Dispose must precede closing the lower layer, since the provider receives the connection
		// (the CSL provider invalidates its session over it).
		internalDisposeFrameChannel();
		localEpAddress = null;
		remoteEpAddress = null;
		lowerLayerConnection.disconnect();
		LOGGER.debug("disconnected");
	}
	
	/**
	 * Shared guard for the accessors: returns val unchanged, or throws
	 * SbtClientNotConnectedException when it is null.
	 */
	protected <T> T doAssertConnected(T val) throws SbtClientNotConnectedException {
		if (val == null) {
			throw new SbtClientNotConnectedException("not connected");
		}
		return val;
	}
	
	private void internalTryConnect() throws SbtClientConnectFailedException {
		try {
			// Lower-layer connect failures are wrapped as the lower-layer SBT exception,
			// unexpected runtime errors as a generic SBT connect failure, so callers only see SBT
			// exception types.
			lowerLayerConnection.connect();
		} catch (ConnectFailedException ex) {
			throw new SbtClientLowerLayerConnectFailedException(ex);
		} catch (RuntimeException ex) {
			throw new SbtClientConnectFailedException("internal error in llConn", ex);
		}		
		LOGGER.trace("lower-layer connection opened");
	}
	
	private void internalInitFrameChannelAndEpAddresses() throws SbtClientConnectFailedException {
		try {
			// Order matters: both address lookups take the newly created frame channel. If a step
			// throws, fields already set remain until the caller's catch runs disconnect.
			frameChannel = frameChannelAdapterProvider.create(sbtClientContext, lowerLayerConnection);
			localEpAddress = frameChannelAdapterProvider.getLocalEpAddress(frameChannel, lowerLayerConnection);
			remoteEpAddress = frameChannelAdapterProvider.getRemoteEpAddress(frameChannel, lowerLayerConnection);		
		} catch (IOException ex) {
			throw new SbtClientConnectFailedException("SBT channel initialization failed due to i/o error", ex);
		} catch (InterruptedException ex) {
			throw new SbtClientConnectFailedException("SBT channel initialization interrupted", ex);
		} catch (RuntimeException ex) {
			throw new SbtClientConnectFailedException("SBT channel initialization failed due to internal error - " +
					ex.getMessage(), ex);
		}
	}
	
	private void internalDisposeFrameChannel() {
		// Reads the field into a local and nulls it in finally, so even when dispose fails a
		// second call returns early instead of disposing the same channel again.
		ISbtClientFrameChannel frameChannel = this.frameChannel;
		if (frameChannel == null) {
			return;
		}		
		try {
			frameChannelAdapterProvider.dispose(frameChannel, lowerLayerConnection);
		} catch (InterruptedException ex) {
			LOGGER.info("interrupted while disposing frame channel", ex);
		} catch (IOException ex) {
			String msg = "disposing frame channel failed due to i/o error - " + ex.getMessage();
			// The full stack trace is logged only at trace level; at debug level just the message.
			if (LOGGER.isTraceEnabled()) {
				LOGGER.trace(msg, ex);
			} else if (LOGGER.isDebugEnabled()) {
				LOGGER.debug(msg);
			}
		} catch (RuntimeException ex) {
			LOGGER.info("disposing frame channel failed due to internal error", ex);
		} finally {
			this.frameChannel = null;
		}
	}

	
	
}
