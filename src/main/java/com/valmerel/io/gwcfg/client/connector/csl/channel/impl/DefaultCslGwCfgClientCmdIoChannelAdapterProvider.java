/*
 * Adapts a CSL unicast client connection into a configuration-client command channel. Creating a
 * channel starts a CSL session on the connection, builds a CSL data channel for it, and wraps the
 * session in a configuration-client session; an adapter then combines both. Endpoint addresses
 * pair the connection's local or remote address with the matching public key data from the
 * session's crypto session info. Disposal invalidates the CSL session through the same session
 * handler that started it.
 */
package com.valmerel.io.gwcfg.client.connector.csl.channel.impl;

import com.valmerel.iclc.io.conn.IConnection;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csl.client.channel.data.ICslClientDataChannelFactory;
import com.valmerel.io.csl.client.channel.data.ICslUnicastClientDataChannel;
import com.valmerel.io.csl.client.conn.ICslUnicastClientConnection;
import com.valmerel.io.csl.client.session.ICslClientSession;
import com.valmerel.io.csl.client.session.ICslClientSessionHandler;
import com.valmerel.io.csl.core.crypto.session.ICslCryptoSessionInfo;
import com.valmerel.io.csl.core.exception.CslException;
import com.valmerel.io.csl.core.frame.CslSessionID;
import com.valmerel.io.gwcfg.client.channel.IGwCfgClientCmdIoChannel;
import com.valmerel.io.gwcfg.client.channel.IGwCfgClientCmdIoChannelAdapterProvider;
import com.valmerel.io.gwcfg.client.conn.GwCfgClientEpAddress;
import com.valmerel.io.gwcfg.client.conn.GwCfgClientEpIdentity;
import com.valmerel.io.gwcfg.client.context.IGwCfgClientContext;
import com.valmerel.io.gwcfg.client.exception.GwCfgClientPipeException;
import com.valmerel.io.gwcfg.client.session.IGwCfgClientSession;
import com.valmerel.io.gwcfg.client.session.impl.DefaultGwCfgClientSession;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultCslGwCfgClientCmdIoChannelAdapterProvider implements IGwCfgClientCmdIoChannelAdapterProvider {

	private static final Logger LOGGER = LoggerFactory.getLogger(DefaultCslGwCfgClientCmdIoChannelAdapterProvider.class);

	/**
	 * Shared by every channel this provider creates; session starts are serialized by locking on
	 * it.
	 */
	protected final ICslClientSessionHandler cslSessionHandler;
	protected final ICslClientDataChannelFactory cslDataChannelFactory;
	
	public DefaultCslGwCfgClientCmdIoChannelAdapterProvider(ICslClientSessionHandler cslSessionHandler, ICslClientDataChannelFactory cslDataChannelFactory) throws IllegalArgumentException {
		ArgUtils.assertNotNull(cslSessionHandler);
		ArgUtils.assertNotNull(cslDataChannelFactory);
		
		this.cslSessionHandler = cslSessionHandler;
		this.cslDataChannelFactory = cslDataChannelFactory;
	}
	
	@Override
	public boolean isSupported(Class<?> clazz) throws IllegalArgumentException {
		ArgUtils.assertNotNull(clazz);
		// Accepts ICslUnicastClientConnection and any class implementing or extending it, the same
		// types that pass the instanceof check in create.
		boolean result = ICslUnicastClientConnection.class.isAssignableFrom(clazz);
		return result;
	}
	
	@Override
	public IGwCfgClientCmdIoChannel create(IGwCfgClientContext context, IConnection connection) throws IllegalArgumentException, InterruptedException, IOException {
		ArgUtils.assertNotNull(connection);
		// A non-CSL connection is rejected with IllegalArgumentException before any session is
		// started.
		if (!(connection instanceof ICslUnicastClientConnection)) {
			throw new IllegalArgumentException("unsupported connection: " + connection.getClass().toString());
		}
		
		return doCreate(context, (ICslUnicastClientConnection) connection);
	}
	
	protected IGwCfgClientCmdIoChannel doCreate(IGwCfgClientContext context, ICslUnicastClientConnection connection) throws InterruptedException, IOException {
		ArgUtils.assertNotNull(connection);
		ArgUtils.assertNotNull(context);
		
		ICslClientSession session;
		// Locking on the handler serializes session starts among this provider's callers. The data
		// channel and session wrapping that follow run outside the lock.
		synchronized(cslSessionHandler) {
			session = cslSessionHandler.startSession(connection);
		}
		// The data channel is created for the session just started, so it must come after
		// startSession.
		ICslUnicastClientDataChannel channel = cslDataChannelFactory.createChannel(connection, session);
		
		// The configuration-client session wraps the CSL session. doGetCslClientSession and
		// dispose later expect getLowerLayerSession to return that ICslClientSession.
		IGwCfgClientSession gwCfgSession = createSession(context, session);
		
		return new DefaultCslGwCfgClientCmdIoChannelAdapter(gwCfgSession, channel);
	}
	
	protected IGwCfgClientSession createSession(IGwCfgClientContext context, ICslClientSession session) throws IllegalArgumentException {
		ArgUtils.assertNotNull(context);
		ArgUtils.assertNotNull(session);
		return new DefaultGwCfgClientSession(context, session);
	}
	
	@Override
	public GwCfgClientEpAddress getLocalEpAddress(IGwCfgClientCmdIoChannel channel, IConnection connection) throws IllegalArgumentException, IOException {
		ArgUtils.assertNotNull(channel);
		ArgUtils.assertNotNull(connection);
		
		// The local identity is built from the lower-layer connection's local address and the
		// local public key of the CSL crypto session.
		UBytes localPublicKeyData = doGetCslClientSession(channel).getLocalPublicKeyData();
		GwCfgClientEpIdentity identity = new GwCfgClientEpIdentity(connection.getLocalAddress(), localPublicKeyData);
		return new GwCfgClientEpAddress(identity);
	}

	@Override
	public GwCfgClientEpAddress getRemoteEpAddress(IGwCfgClientCmdIoChannel channel, IConnection connection) throws IllegalArgumentException, IOException {
		ArgUtils.assertNotNull(channel);
		ArgUtils.assertNotNull(connection);
		
		// Built the same way as the local address, but from the remote address and the peer's
		// public key data.
		UBytes remotePublicKeyData = doGetCslClientSession(channel).getRemotePublicKeyData();
		GwCfgClientEpIdentity identity = new GwCfgClientEpIdentity(connection.getRemoteAddress(), remotePublicKeyData);
		return new GwCfgClientEpAddress(identity);
	}
	
	protected ICslCryptoSessionInfo doGetCslClientSession(IGwCfgClientCmdIoChannel channel) throws IllegalArgumentException, IOException {
		ArgUtils.assertNotNull(channel);
		
		try {
			// Expects the channel's session to wrap an ICslClientSession. A wrong type, or a null
			// anywhere along the chain, raises a runtime exception that is reported as
			// IllegalArgumentException.
			ICslClientSession session = (ICslClientSession) channel.getSession().getLowerLayerSession();
			return session.getCryptoSession().getSessionInfo();
		} catch (RuntimeException e) {
			throw new IllegalArgumentException("invalid session", e);
		}
	}
	
	@Override
	public void dispose(IGwCfgClientCmdIoChannel channel, IConnection connection) throws IllegalArgumentException, InterruptedException, IOException {
		ArgUtils.assertNotNull(channel);
		ArgUtils.assertNotNull(connection);
		
		IGwCfgClientSession session = channel.getSession();
		ICslClientSession lowerLayerSession;
		try {
			// A wrong session type is reported as an invalid frame channel. A null is checked
			// separately below, because casting null succeeds.
			lowerLayerSession = (ICslClientSession) session.getLowerLayerSession();
		} catch (RuntimeException e) {
			throw new IllegalArgumentException("invalid frame channel", e);
		}
		if (lowerLayerSession == null) {
			throw new IllegalArgumentException("invalid frame channel");
		}

		ICslUnicastClientConnection cslConnection;
		try {
			// A connection that is not a CSL unicast connection fails this cast and is reported as
			// IllegalArgumentException.
			cslConnection = (ICslUnicastClientConnection) connection;
		} catch (ClassCastException e) {
			throw new IllegalArgumentException("invalid conn", e);
		}
		
		// A session that is already invalid or expired is skipped without contacting the handler.
		if (!lowerLayerSession.isValid()) {
			LOGGER.trace("session already invalidated or expired");
			return;
		}
		CslSessionID sessionId = lowerLayerSession.getSessionId();
		LOGGER.trace("invalidating session: {}", sessionId);
		
		try {
			// The handler's boolean result only decides whether success is trace-logged; a false
			// result is not treated as an error. A CslException is rethrown as
			// GwCfgClientPipeException with the session ID in its message.
			if (this.cslSessionHandler.invalidateSession(cslConnection, lowerLayerSession))
				if (LOGGER.isTraceEnabled()) LOGGER.trace("session invalidated: {}", sessionId);
		} catch (CslException e) {
			throw new GwCfgClientPipeException("session invalidation failed: " + sessionId, e);
		}
	}
}
