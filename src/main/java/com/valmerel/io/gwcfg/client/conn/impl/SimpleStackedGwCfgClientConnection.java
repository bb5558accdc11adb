/*
 * Layers a configuration-client connection over a lower-layer IConnection. Connecting opens the
 * lower layer, then asks the adapter provider to create a command channel and derive the local and
 * remote endpoint addresses from it. The channel and both addresses are the mutable state;
 * disconnect nulls all three, and the getters turn a null into a not-connected exception. Both
 * connect and reconnect end in a full disconnect on failure, so a failed attempt leaves no channel
 * behind. The same provider that creates the channel also disposes it.
 */
package com.valmerel.io.gwcfg.client.conn.impl;

import com.valmerel.iclc.io.conn.IConnection;
import com.valmerel.iclc.io.conn.IConnectionInfoProvider;
import com.valmerel.iclc.io.conn.exception.ConnectFailedException;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.gwcfg.client.channel.IGwCfgClientCmdIoChannel;
import com.valmerel.io.gwcfg.client.channel.IGwCfgClientCmdIoChannelAdapterProvider;
import com.valmerel.io.gwcfg.client.conn.GwCfgClientEpAddress;
import com.valmerel.io.gwcfg.client.conn.IGwCfgClientConnection;
import com.valmerel.io.gwcfg.client.context.IGwCfgClientContext;
import com.valmerel.io.gwcfg.client.exception.GwCfgClientConnectFailedException;
import com.valmerel.io.gwcfg.client.exception.GwCfgClientLowerLayerConnectFailedException;
import com.valmerel.io.gwcfg.client.exception.GwCfgClientNotConnectedException;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SimpleStackedGwCfgClientConnection implements IGwCfgClientConnection {

	private static final Logger LOGGER = LoggerFactory.getLogger(SimpleStackedGwCfgClientConnection.class);

	protected final IConnection lowerLayerConnection;
	protected final IGwCfgClientContext gwCfgClientContext;
	protected final IGwCfgClientCmdIoChannelAdapterProvider channelAdapterProvider;
	
	/**
	 * Set by internalInitFrameChannelAndEpAddresses and cleared by internalDisposeChannel; a
	 * non-null channel is half of isConnected.
	 */
	private IGwCfgClientCmdIoChannel channel = null;
	private GwCfgClientEpAddress localEpAddress = null;
	private GwCfgClientEpAddress remoteEpAddress = null;
	
	/**
	 * Opens nothing; connect must be called before any getter returns a value.
	 */
	public SimpleStackedGwCfgClientConnection(IGwCfgClientContext gwCfgClientContext, IConnection lowerLayerConnection, IGwCfgClientCmdIoChannelAdapterProvider channelAdapterProvider) throws IllegalArgumentException {
		ArgUtils.assertNotNull(lowerLayerConnection);
		ArgUtils.assertNotNull(gwCfgClientContext);
		ArgUtils.assertNotNull(channelAdapterProvider);
		
		this.lowerLayerConnection = lowerLayerConnection;
		this.gwCfgClientContext = gwCfgClientContext;
		this.channelAdapterProvider = channelAdapterProvider;
	}

	@Override
	public IGwCfgClientContext getContext() {
		return gwCfgClientContext;
	}

	@Override
	public boolean isConnected() {
		// The lower layer's state alone is not enough, because the channel stays null until
		// channel initialization succeeds and after any disposal.
		return lowerLayerConnection.isConnected() && (channel != null);
	}

	@Override
	public GwCfgClientEpAddress getLocalAddress() throws GwCfgClientNotConnectedException {
		// Returns the cached address without consulting the lower layer, so it depends only on
		// whether the field was set and not yet cleared.
		return doAssertConnected(localEpAddress);
	}

	@Override
	public GwCfgClientEpAddress getRemoteAddress() throws GwCfgClientNotConnectedException {
		return doAssertConnected(remoteEpAddress);
	}

	@Override
	public IGwCfgClientCmdIoChannel getCmdIoChannel() throws GwCfgClientNotConnectedException {
		return doAssertConnected(channel);
	}
	
	@Override
	public IConnectionInfoProvider getLowerLayerConnectionInfo() {
		return lowerLayerConnection;
	}

	@Override
	public void connect() throws IllegalStateException, GwCfgClientConnectFailedException {
		LOGGER.debug("pre-connect cleanup..");
		// Starting with a full disconnect disposes any previous channel and closes the lower
		// layer, so calling connect on a connected instance begins from a clean state.
		this.disconnect();
		
		try {
			LOGGER.debug("connecting..");
			this.internalTryConnect();
			// The channel can only be created after the lower layer is open, since the provider
			// builds it on that connection.
			this.internalInitFrameChannelAndEpAddresses();
		} catch (GwCfgClientConnectFailedException e) {
			LOGGER.debug("connect failed: {}", e.getMessage());
			// This closes the lower layer again and disposes any channel assigned before the
			// error, leaving the instance fully disconnected.
			this.disconnect();
			throw e;
		}
		LOGGER.debug("connected");
	}
	
	@Override
	public void reconnect() throws GwCfgClientConnectFailedException {
		LOGGER.debug("reconnecting..");
		// Unlike connect, this keeps the old endpoint addresses; success overwrites them and the
		// failure path clears them through disconnect.
		this.internalDisposeChannel();
		this.lowerLayerConnection.disconnect();
		
		try {
			this.internalTryConnect();
			this.internalInitFrameChannelAndEpAddresses();
		} catch (GwCfgClientConnectFailedException e) {
			LOGGER.debug("reconnect failed: {}", e.getMessage());
			this.disconnect();
			throw e;
		}
		LOGGER.debug("reconnected");
	}
	
	@Override
	public void disconnect() {
		// The channel is disposed before the lower layer closes, because the provider's dispose
		// receives the lower-layer connection and may still use it.
		this.internalDisposeChannel();
		
		this.localEpAddress = null;
		this.remoteEpAddress = null;
		
		this.lowerLayerConnection.disconnect();
		LOGGER.debug("disconnected");
	}

	/**
	 * Only the given value is checked, not the lower layer, so a stale non-null field still
	 * passes.
	 */
	protected <T> T doAssertConnected(T value) throws GwCfgClientNotConnectedException {
		if (value == null) {
			throw new GwCfgClientNotConnectedException("not connected");
		}
		return value;
	}
		
	/******************** inner logic - internal ********************/

	
	private void internalTryConnect() throws GwCfgClientConnectFailedException {
		// Lower-layer failures reach the caller as this layer's exceptions. A
		// ConnectFailedException is wrapped in the lower-layer variant, and any runtime exception
		// becomes a generic connect failure.
		try {
			this.lowerLayerConnection.connect();
		} catch (ConnectFailedException e) {
			throw new GwCfgClientLowerLayerConnectFailedException(e);
		} catch (RuntimeException e) {
			throw new GwCfgClientConnectFailedException("internal error in llConn", e);
		}
		LOGGER.trace("lower-layer connection opened");
	}
	

	
	private void internalInitFrameChannelAndEpAddresses() throws GwCfgClientConnectFailedException {
		try {
			// The field is assigned before the address lookups, so if either lookup throws, the
			// caller's disconnect still finds and disposes the new channel.
			IGwCfgClientCmdIoChannel channel = this.channel = channelAdapterProvider.create(this.gwCfgClientContext, this.lowerLayerConnection);
			this.localEpAddress = channelAdapterProvider.getLocalEpAddress(channel, this.lowerLayerConnection);
			this.remoteEpAddress = channelAdapterProvider.getRemoteEpAddress(this.channel, this.lowerLayerConnection);
		} catch (IOException e) {
			throw new GwCfgClientConnectFailedException("channel initialization failed due to i/o error", e);
		} catch (InterruptedException e) {
			throw new GwCfgClientConnectFailedException("channel initialization interrupted", e);
		} catch (RuntimeException e) {
			throw new GwCfgClientConnectFailedException("channel initialization failed due to internal error - " + e.getMessage(), e);
		}
	}

	private void internalDisposeChannel() {
		// The reference is captured locally so that dispose works on it while the finally block
		// clears the field.
		IGwCfgClientCmdIoChannel channel = this.channel;
		// With no channel there is nothing to dispose; disconnect then only clears the addresses
		// and closes the lower layer.
		if (channel == null) {
			return;
		}
		
		// Each dispose failure is only logged, and the finally block clears the field regardless.
		// A failed disposal therefore neither keeps isConnected true nor stops the lower-layer
		// disconnect that follows.
		try {
			this.channelAdapterProvider.dispose(channel, this.lowerLayerConnection);
		} catch (InterruptedException e) {
			LOGGER.info("interrupted while disposing channel", e);
			/* fall through to clear reference */
		} catch (IOException e) {
			String message = "disposing channel failed due to i/o error - " + e.getMessage();
			// The stack trace of an I/O failure is logged only at trace level; at debug level only
			// the message is logged.
			if (LOGGER.isTraceEnabled()) {
				LOGGER.trace(message, e);
			} else if (LOGGER.isDebugEnabled()) {
				LOGGER.debug(message);
			}
			/* fall through to clear reference */
		} catch (RuntimeException e) {
			LOGGER.info("disposing channel failed due to internal error", e);
			/* fall through to clear reference */
		} finally {
			this.channel = null;
		}
	}
}
