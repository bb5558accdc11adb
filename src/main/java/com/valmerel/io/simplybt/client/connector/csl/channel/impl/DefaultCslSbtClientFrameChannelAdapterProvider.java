/*
 * Builds SBT frame channels over CSL unicast client connections and tears them down. create starts
 * a CSL session on the connection, makes a CSL data channel for it, and wraps both in a
 * DefaultSbtClientSession and a DefaultCslSbtClientFrameChannelAdapter. Endpoint addresses are
 * read back from the frame channel's session: the underlying CSL session's crypto info supplies
 * the local or remote public key, paired with the connection's matching network address. dispose
 * invalidates that CSL session through the same handler unless it is already invalid.
 */
package com.valmerel.io.simplybt.client.connector.csl.channel.impl;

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
import com.valmerel.io.simplybt.client.channel.ISbtClientFrameChannel;
import com.valmerel.io.simplybt.client.channel.ISbtClientFrameChannelAdapterProvider;
import com.valmerel.io.simplybt.client.conn.SbtClientEpAddress;
import com.valmerel.io.simplybt.client.conn.SbtClientEpIdentity;
import com.valmerel.io.simplybt.client.context.ISbtClientContext;
import com.valmerel.io.simplybt.client.exception.SbtClientPipeException;
import com.valmerel.io.simplybt.client.session.ISbtClientSession;
import com.valmerel.io.simplybt.client.session.impl.DefaultSbtClientSession;
import com.valmerel.io.simplybt.core.model.pk.SbtPublicKey;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultCslSbtClientFrameChannelAdapterProvider implements ISbtClientFrameChannelAdapterProvider {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(DefaultCslSbtClientFrameChannelAdapterProvider.class);
	
	protected final ICslClientSessionHandler cslSessionHandler;
	protected final ICslClientDataChannelFactory cslDataChannelFactory;

	public DefaultCslSbtClientFrameChannelAdapterProvider(ICslClientSessionHandler cslSessionHandler,
			ICslClientDataChannelFactory cslDataChannelFactory) throws IllegalArgumentException {
		ArgUtils.assertNotNull(cslSessionHandler);
		ArgUtils.assertNotNull(cslDataChannelFactory);
		this.cslSessionHandler = cslSessionHandler;
		this.cslDataChannelFactory = cslDataChannelFactory;
	}

	@Override
	public boolean isSupported(Class<?> conn) throws IllegalArgumentException {
		ArgUtils.assertNotNull(conn);
		// Accepts ICslUnicastClientConnection itself or any subtype; create applies the same test
		// to the instance.
		return ICslUnicastClientConnection.class.isAssignableFrom(conn);
	}

	@Override
	public ISbtClientFrameChannel create(ISbtClientContext configuration, IConnection lowerLayerConnection) 
			throws IllegalArgumentException, InterruptedException, IOException {
		ArgUtils.assertNotNull(lowerLayerConnection);		
		// IllegalArgumentException is a runtime exception, so SimpleStackedSbtClientConnection's
		// runtime catch turns this rejection into a connect failure.
		if (!(lowerLayerConnection instanceof ICslUnicastClientConnection)) {
			throw new IllegalArgumentException("unsupported connection: " + lowerLayerConnection.getClass().toString());
		}
		return doCreate(configuration, (ICslUnicastClientConnection)lowerLayerConnection);
	}
	
	protected ISbtClientFrameChannel doCreate(ISbtClientContext configuration, ICslUnicastClientConnection conn) 
			throws InterruptedException, IOException {
		ArgUtils.assertNotNull(conn);
		ArgUtils.assertNotNull(configuration);
		ICslClientSession cslSession;
		// Session start is synchronized on the shared handler, so concurrent creates through one
		// provider start sessions one at a time; data channel creation below runs unsynchronized.
		synchronized(cslSessionHandler) {
			cslSession = cslSessionHandler.startSession(conn);
		}
		// The data channel and the SBT session both wrap the same CSL session, which dispose later
		// finds again through the frame channel.
		ICslUnicastClientDataChannel cslDataChannel = cslDataChannelFactory.createChannel(conn, cslSession);
		ISbtClientSession session = createSession(configuration, cslSession);
		return new DefaultCslSbtClientFrameChannelAdapter(session, cslDataChannel);
	}

	protected ISbtClientSession createSession(ISbtClientContext configuration, ICslClientSession session) 
			throws IllegalArgumentException {
		ArgUtils.assertNotNull(configuration);
		ArgUtils.assertNotNull(session);
		// Overridable hook; the resulting session's lower-layer session is what
		// doGetCslClientSession and dispose cast back to ICslClientSession.
		return new DefaultSbtClientSession(configuration, session);
	}

	@Override
	public SbtClientEpAddress getLocalEpAddress(ISbtClientFrameChannel frameChannel, IConnection connection)
			throws IllegalArgumentException, IOException {
		ArgUtils.assertNotNull(frameChannel);
		ArgUtils.assertNotNull(connection);
		
		ICslCryptoSessionInfo cslSession = doGetCslClientSession(frameChannel);
		// Key data comes from the CSL crypto session's local side, the network part from
		// connection.getLocalAddress; getRemoteEpAddress mirrors this with the remote side.
		SbtPublicKey pk = doCreatePublicKey(cslSession.getLocalPublicKeyData());
		
		SbtClientEpIdentity epIdentity = new SbtClientEpIdentity(connection.getLocalAddress(), pk);
		return new SbtClientEpAddress(epIdentity);
	}
	
	@Override
	public SbtClientEpAddress getRemoteEpAddress(ISbtClientFrameChannel frameChannel, IConnection connection)
			throws IllegalArgumentException, IOException {
		ArgUtils.assertNotNull(frameChannel);
		ArgUtils.assertNotNull(connection);
		
		ICslCryptoSessionInfo cslSession = doGetCslClientSession(frameChannel);
		SbtPublicKey pk = doCreatePublicKey(cslSession.getRemotePublicKeyData());
		
		SbtClientEpIdentity epIdentity = new SbtClientEpIdentity(connection.getRemoteAddress(), pk);
		return new SbtClientEpAddress(epIdentity);
	}
	
	protected SbtPublicKey doCreatePublicKey(UBytes pkData) throws IllegalArgumentException {
		SbtPublicKey pk;
		try {
			// Any runtime failure building the key becomes IllegalArgumentException, with the raw
			// key data included in its message.
			pk = new SbtPublicKey(pkData);
		} catch (RuntimeException ex) {
			throw new IllegalArgumentException("invalid pk data - " + pkData, ex);
		}
		return pk;
	}
	
	protected ICslCryptoSessionInfo doGetCslClientSession(ISbtClientFrameChannel frameChannel) 
			throws IllegalArgumentException, IOException {
		ArgUtils.assertNotNull(frameChannel);
		
		ICslCryptoSessionInfo result;
		try {
			// Assumes the session wraps a CSL session, as createSession arranges; a failed cast or
			// a null anywhere in this chain throws a runtime exception, reported as
			// IllegalArgumentException.
			ISbtClientSession sbtClientSession = frameChannel.getSession();
			ICslClientSession cslClientSession = 
					(ICslClientSession)sbtClientSession.getLowerLayerSession();
			result = cslClientSession.getCryptoSession().getSessionInfo();
		} catch (RuntimeException ex) {			
			throw new IllegalArgumentException("invalid session", ex);
		}
		return result;
	}

	@Override
	public void dispose(ISbtClientFrameChannel frameChannel, IConnection lowerLayerConnection)
			throws IllegalArgumentException, InterruptedException, IOException {
		ArgUtils.assertNotNull(frameChannel);
		ArgUtils.assertNotNull(lowerLayerConnection);
		
		ISbtClientSession session = frameChannel.getSession();
		ICslClientSession cslClientSession;
		try {
			 cslClientSession = (ICslClientSession)session.getLowerLayerSession();			 
		} catch (RuntimeException ex) {
			throw new IllegalArgumentException("invalid frame channel", ex);
		}
		// A frame channel whose session has no CSL session cannot be invalidated, so it is
		// rejected rather than skipped.
		if (cslClientSession == null) {
			throw new IllegalArgumentException("invalid frame channel");
		}
		ICslUnicastClientConnection llConn;
		try {
			// Any exception raised here is a runtime one, which SimpleStackedSbtClientConnection's
			// dispose path logs as an internal error.
			llConn = (ICslUnicastClientConnection)lowerLayerConnection;
		} catch (ClassCastException ex) {
			throw new IllegalArgumentException("invalid conn", ex);
		}
		// Already invalidated or expired sessions need no call to the handler, so dispose returns
		// without error.
		if (!cslClientSession.isValid()) {
			LOGGER.trace("session already invalidated or expired");
			return;
		}
		CslSessionID sid = cslClientSession.getSessionId();
		LOGGER.trace("invalidating session: {}", sid);
		
		try {
			// The returned flag only decides whether success is logged; a CslException from the
			// handler becomes SbtClientPipeException carrying the session id.
			boolean expired = cslSessionHandler.invalidateSession(llConn, cslClientSession);
			if (expired && LOGGER.isTraceEnabled()) {
				LOGGER.trace("session invalidated: {}", sid);
			}
		} catch (CslException ex) {
			throw new SbtClientPipeException("session invalidation failed: " + sid, ex);
		}
	}

}
