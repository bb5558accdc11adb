/*
 * Wraps a BTLE SLIP connection as a CSL connection. connect opens the SLIP link, limits its
 * receive size to the context's frame buffer size and puts a ciphered frame codec adapter over its
 * transfer handler. The volatile transferHandler field is the connected state: it is set only
 * after every setup step succeeds and is cleared first on disconnect. connect and disconnect are
 * synchronized with each other, while the getters read without a lock.
 */
package com.valmerel.io.csl.client.connector.btle.conn.impl;

import com.valmerel.iclc.io.conn.IConnectionInfoProvider;
import com.valmerel.iclc.io.conn.address.IEpAddress;
import com.valmerel.iclc.io.conn.exception.ConnectFailedException;
import com.valmerel.iclc.io.conn.exception.NotConnectedException;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.btle.api.IBtleSlipClientConnection;
import com.valmerel.io.btle.api.IBtleSlipClientDataTransferHandler;
import com.valmerel.io.csl.client.conn.ICslUnicastClientConnection;
import com.valmerel.io.csl.client.conn.transfer.ICslClientCipheredFrameDataTransferHandler;
import com.valmerel.io.csl.client.conn.transfer.impl.DefaultCslDataTransferHandlerAdapter;
import com.valmerel.io.csl.client.context.ICslClientContext;
import com.valmerel.io.csl.client.exception.CslClientConnectFailedException;
import com.valmerel.io.csl.client.exception.CslClientNotConnectedException;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * CSL connection over a BTLE SLIP connection: each SLIP frame carries one ciphered CSL frame, and
 * SLIP frames are limited to the context's frame buffer size. Connected means the SLIP connection
 * is up and the frame transfer is set up on it.
 */
public class DefaultBtleCslUnicastClientConnection implements ICslUnicastClientConnection {

	private static final Logger LOGGER = LoggerFactory.getLogger(DefaultBtleCslUnicastClientConnection.class);

	private final ICslClientContext context;
	private final IBtleSlipClientConnection slipConnection;
	/**
	 * Null whenever not connected. isConnected and getTransferHandler read it without locking, and
	 * volatile makes a change made by connect or disconnect visible to them.
	 */
	private volatile ICslClientCipheredFrameDataTransferHandler transferHandler = null;

	public DefaultBtleCslUnicastClientConnection(final ICslClientContext context, final IBtleSlipClientConnection slipConnection)
			throws IllegalArgumentException {
		ArgUtils.assertNotNull(context);
		ArgUtils.assertNotNull(slipConnection);
		this.context = context;
		this.slipConnection = slipConnection;
	}

	@Override
	public ICslClientContext getContext() {
		return context;
	}

	@Override
	public IConnectionInfoProvider getLowerLayerConnectionInfo() {
		return slipConnection;
	}

	@Override
	public boolean isConnected() {
		// Both conditions must hold. The handler is still null during setup, even after the SLIP
		// connect has succeeded, and the SLIP link can report itself down while the handler is
		// still set.
		return (transferHandler != null) && slipConnection.isConnected();
	}

	@Override
	public IEpAddress getLocalAddress() throws CslClientNotConnectedException {
		// Addresses come straight from the SLIP connection; its NotConnectedException is rethrown
		// as the CSL type with the cause kept.
		try {
			return slipConnection.getLocalAddress();
		} catch (final NotConnectedException e) {
			throw new CslClientNotConnectedException("not connected", e);
		}
	}

	@Override
	public IEpAddress getRemoteAddress() throws CslClientNotConnectedException {
		try {
			return slipConnection.getRemoteAddress();
		} catch (final NotConnectedException e) {
			throw new CslClientNotConnectedException("not connected", e);
		}
	}

	/**
	 * Closes any previous connection first. A failed SLIP connect is the cause of the
	 * {@link CslClientConnectFailedException}.
	 */
	@Override
	public synchronized void connect() throws IllegalStateException, CslClientConnectFailedException {
		// Dropping any earlier link first makes connect work as a reconnect, and the handler stays
		// null until the new setup completes.
		disconnect();
		try {
			slipConnection.connect();
		} catch (final ConnectFailedException e) {
			throw new CslClientConnectFailedException("BTLE-SLIP connect failed", e);
		} catch (final RuntimeException e) {
			throw new CslClientConnectFailedException("BTLE-SLIP connect failed (internal error)", e);
		}
		try {
			final IBtleSlipClientDataTransferHandler slipTransferHandler = slipConnection.getTransferHandler();
			// Limits SLIP receive to the frame buffer size, which is 1024 bytes with the default
			// config, the largest encoded frame the client handles.
			slipTransferHandler.setMaxReceiveSize(context.getClientIoConfig().getFrameBufferSize());
			transferHandler = new DefaultCslDataTransferHandlerAdapter(context.getCoreIoContext().getCipheredFrameCodec(),
					slipTransferHandler);
		} catch (final IOException | RuntimeException e) {
			// Undoes the SLIP connect, so a failed setup does not leave the link open with no
			// handler.
			slipConnection.disconnect();
			throw new CslClientConnectFailedException("CSL transfer initialization failed", e);
		}
		LOGGER.debug("connected");
	}

	@Override
	public synchronized void disconnect() {
		// Cleared before the SLIP disconnect, so no caller obtains a handler for a link that is
		// being closed.
		transferHandler = null;
		slipConnection.disconnect();
	}

	@Override
	public ICslClientCipheredFrameDataTransferHandler getTransferHandler() throws CslClientNotConnectedException {
		// Read once into a local, so the null check and the return see the same value even if
		// disconnect runs in between.
		final ICslClientCipheredFrameDataTransferHandler transferHandler = this.transferHandler;
		if (transferHandler == null) {
			throw new CslClientNotConnectedException("not connected");
		}
		return transferHandler;
	}
}
