/*
 * Creates and closes client sessions over CSL connections. Broadcast connections get a session
 * that wraps the core crypto context's base crypto session, with no handshake. For unicast
 * connections, a crypto system ID is chosen: the caller's, or the default from crypto session
 * management. A session factory and handshake handler are obtained for that ID, and a step-by-step
 * handshake runs over a channel from the injected channel factory. The handshake result then
 * becomes a crypto session wrapped in a DefaultCslClientSession. Failures become
 * CslClientSessionInitException types that carry the last step index seen, and invalidateSession
 * sends a FIN transaction before marking the session invalid.
 */
package com.valmerel.io.csl.client.session.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.csl.client.channel.session.ICslClientSessionDataChannelFactory;
import com.valmerel.io.csl.client.channel.session.ICslUnicastClientSessionDataChannel;
import com.valmerel.io.csl.client.conn.ICslBroadcastClientConnection;
import com.valmerel.io.csl.client.conn.ICslUnicastClientConnection;
import com.valmerel.io.csl.client.context.ICslClientContext;
import com.valmerel.io.csl.client.exception.CslClientIoException;
import com.valmerel.io.csl.client.exception.CslClientNotConnectedException;
import com.valmerel.io.csl.client.exception.CslClientPipeException;
import com.valmerel.io.csl.client.exception.CslClientRemoteErrorException;
import com.valmerel.io.csl.client.exception.CslClientTimeoutException;
import com.valmerel.io.csl.client.session.ICslClientSession;
import com.valmerel.io.csl.client.session.ICslClientSessionHandler;
import com.valmerel.io.csl.client.session.exception.CslClientSessionExpiredException;
import com.valmerel.io.csl.client.session.exception.CslClientSessionInitException;
import com.valmerel.io.csl.client.session.exception.CslClientSessionInitLocalAuthException;
import com.valmerel.io.csl.client.session.exception.CslClientSessionInitRemoteAuthException;
import com.valmerel.io.csl.client.session.exception.CslSessionInitTimeoutException;
import com.valmerel.io.csl.core.context.ICslCoreIoContext;
import com.valmerel.io.csl.core.crypto.CslCryptoSessionHandshakeStep;
import com.valmerel.io.csl.core.crypto.CslCryptoSystemID;
import com.valmerel.io.csl.core.crypto.exception.CslCryptoException;
import com.valmerel.io.csl.core.crypto.exception.CslCryptoSystemNotAvailableException;
import com.valmerel.io.csl.core.crypto.session.ICslCryptoSession;
import com.valmerel.io.csl.core.crypto.session.ICslCryptoSessionFactory;
import com.valmerel.io.csl.core.crypto.session.ICslCryptoSessionHandshakeHandler;
import com.valmerel.io.csl.core.crypto.session.ICslCryptoSessionHandshakeResult;
import com.valmerel.io.csl.core.crypto.session.ICslCryptoSessionMgmt;
import com.valmerel.io.csl.core.crypto.session.exception.CslCryptoSessionInitAuthException;
import com.valmerel.io.csl.core.crypto.session.exception.CslCryptoSessionInitException;
import com.valmerel.io.csl.core.crypto.session.exception.CslCryptoSessionInvalidException;
import com.valmerel.io.csl.core.frame.CslErrorCode;
import com.valmerel.io.csl.core.frame.CslErrorConstants;
import com.valmerel.io.csl.core.frame.CslSessionID;
import com.valmerel.io.csl.core.frame.CslTaNumber;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds only the channel factory; each unicast startSession call creates its own handshake handler
 * and channel.
 */
public class DefaultCslClientSessionHandler implements
		ICslClientSessionHandler {
	
	/**
	 * Step index reported by init exceptions raised before any handshake response has arrived;
	 * doSessionHandshake also starts counting from it.
	 */
	protected static final int STEP_INDEX_INITIAL = 0;

	// LOG ------------------------------------------------------------------
	
	private static final Logger LOGGER = LoggerFactory.getLogger(DefaultCslClientSessionHandler.class);
	
	
	// DATA -----------------------------------------------------------------
	
	private final ICslClientSessionDataChannelFactory sessionDataChannelFactory;
	
	
	
	// INIT -----------------------------------------------------------------
	
	public DefaultCslClientSessionHandler(final ICslClientSessionDataChannelFactory sessionDataChannelFactory) throws IllegalArgumentException {
		super();
		
		// Every unicast start and every invalidation dereferences this factory, so a null one is
		// rejected here.
		ArgUtils.assertNotNull(sessionDataChannelFactory);
		
		this.sessionDataChannelFactory = sessionDataChannelFactory;
	}
	
	
	
	// SESSION INIT ---------------------------------------------------------
	
	@Override
	public ICslClientSession startSession(final ICslBroadcastClientConnection connection) throws IllegalArgumentException, CslClientSessionInitException {
		return this.startSession(connection, null);
	}
	
	/**
	 * No handshake is needed because the broadcast session reuses the base crypto session of the
	 * core crypto context.
	 */
	@Override
	public ICslClientSession startSession(final ICslBroadcastClientConnection connection, final Object attachment) throws IllegalArgumentException, CslClientSessionInitException {
		
		// check params
		ArgUtils.assertNotNull(connection);

		
		// prepare
		final ICslClientContext context;
		final ICslCryptoSession baseCryptoSession;
		
		// The null check stays outside this try, so its IllegalArgumentException is not caught by
		// the RuntimeException handler and wrapped as an init failure.
		try {
			context = connection.getContext();
			baseCryptoSession = context.getCoreIoContext().getCoreCryptoContext().getBaseCryptoSession();
			
			// return new base session
			return new DefaultCslClientSession(baseCryptoSession, context, attachment);
		}
		catch (final RuntimeException e) {
			// Any runtime failure while walking the context chain or building the session is
			// reported at step 0.
			throw new CslClientSessionInitException("failed to init session", e, STEP_INDEX_INITIAL);
		}
	}
	
	/**
	 * The unicast overloads all reach the three-argument form, passing null for a missing crypto
	 * system ID or attachment.
	 */
	@Override
	public ICslClientSession startSession(final ICslUnicastClientConnection connection) throws IllegalArgumentException, InterruptedException, CslClientNotConnectedException, CslClientSessionInitException {
		return this.startSession(connection, null, null);
	}
	
	@Override
	public ICslClientSession startSession(final ICslUnicastClientConnection connection, final Object attachment) throws IllegalArgumentException, InterruptedException, CslClientNotConnectedException, CslClientSessionInitException {
		return this.startSession(connection, null, attachment);
	}
	
	@Override
	public ICslClientSession startSession(final ICslUnicastClientConnection connection, final CslCryptoSystemID cryptoSystemId) throws IllegalArgumentException, InterruptedException, CslClientNotConnectedException, CslClientSessionInitException {
		return this.startSession(connection, cryptoSystemId, null);
	}
	
	@Override
	public ICslClientSession startSession(final ICslUnicastClientConnection connection, CslCryptoSystemID cryptoSystemId, final Object attachment) throws IllegalArgumentException, InterruptedException, CslClientNotConnectedException, CslClientSessionInitException {
		
		// check params
		ArgUtils.assertNotNull(connection);
		
		LOGGER.debug("starting new session..");
		
		// retrieve core crypto context
		final ICslClientContext context;
		final ICslCoreIoContext coreIoContext;
		
		context = connection.getContext();
		coreIoContext = context.getCoreIoContext();

		
		// determine cs id
		if (cryptoSystemId == null) {
			// The parameter is deliberately non-final so a null ID, whether passed or supplied by
			// a shorter overload, can be replaced by the default.
			cryptoSystemId = getDefaultCryptoSystemId(coreIoContext);
		}
		
		// The default can itself be null, so the check follows the fallback.
		if (cryptoSystemId == null) {
			throw new CslClientSessionInitException("no default CSID available", null, STEP_INDEX_INITIAL);
		}

		
		// prepare handshake handler
		final ICslCryptoSessionMgmt cryptoSessionMgmt = coreIoContext.getCoreCryptoContext().getCryptoSessionMgmt();
		
		final ICslCryptoSessionFactory cryptoSessionFactory;
		try {
			cryptoSessionFactory = cryptoSessionMgmt.getCryptoSessionFactory(cryptoSystemId);	
		}
		catch (final CslCryptoSystemNotAvailableException e) {
			// No handshake has started yet, so the failure is tagged with step 0.
			throw new CslClientSessionInitException("cs factory not available :-(", e, STEP_INDEX_INITIAL);
		}
		
		final ICslCryptoSessionHandshakeHandler handler;
		try {
			// A fresh handler per call holds this handshake's state.
			handler = cryptoSessionFactory.createHandshakeHandler();
		}
		catch (final CslCryptoException e) {
			throw new CslClientSessionInitException("shs handler initialization failed", e, STEP_INDEX_INITIAL);
		}
		
		
		// prepare channel
		final ICslUnicastClientSessionDataChannel channel;
		try {
			// The handshake channel is built from the connection alone, unlike the FIN channel in
			// invalidateSession, which also takes the session's crypto session.
			channel = this.sessionDataChannelFactory.createChannel(connection);
		}
		catch (final CslCryptoSessionInvalidException e) {
			// should not happen -> internal error
			throw new IllegalStateException("failed to create session data channel", e);
		}
		
		// process handshake
		final int latestStepIndex = this.doSessionHandshake(channel, handler);

		
		
		// prepare session
		ICslCryptoSession session;
		ICslCryptoSessionHandshakeResult result;
		CslSessionID sessionId;
		
		try {
			// The result is taken before the reset below, while the handler still holds the
			// completed handshake.
			result = handler.createHandshakeResult();
		} catch (final CslCryptoSessionInitException e) {
			// Failures after the handshake carry latestStepIndex; for example, if the last step
			// exchanged was 3, the exception reports 3.
			throw new CslClientSessionInitException("shs result initialization failed", e, latestStepIndex);
		}

		// reset handler
		handler.reset();

		try {
			session = cryptoSessionFactory.createSession(result);
			// The session ID is read here only for the debug log below.
			sessionId = session.getSessionId();
		} catch (final CslCryptoException e) {
			throw new CslClientSessionInitException("csession initialization failed", e, latestStepIndex);
		}
		
		// invalidate result
		result.invalidate();
		
		// create client session
		final DefaultCslClientSession clientSession = new DefaultCslClientSession(session, context, attachment);
		
		
		LOGGER.debug("session established: {}", sessionId);
		
		return clientSession;
	}

	/**
	 * Returns the current step index.
	 * @return the current step index
	 */
	private int doSessionHandshake(
			final ICslUnicastClientSessionDataChannel channel,
			final ICslCryptoSessionHandshakeHandler handler)
			throws IllegalArgumentException, InterruptedException,
			CslClientNotConnectedException, CslClientSessionInitException {
		
		// check params
		ArgUtils.assertNotNull(handler);
		
		
		// do handshake
		CslCryptoSessionHandshakeStep reqStep; // request step
		CslCryptoSessionHandshakeStep resStep; // response step
		
		// Stays 0 if initClientMode or the first exchange fails, so those failures report step 0.
		int stepIndex = STEP_INDEX_INITIAL;
		try {
			// initiate handshake
			resStep = channel.sendReceiveHandshakeRequest(handler.initClientMode());
			// After each exchange, stepIndex holds the index of the newest step sent or received,
			// so every caught exception reports where the handshake stopped.
			stepIndex = resStep.getStepIndex();
			
			// Taken from the first response and used only for logging.
			final CslSessionID currentSessionId = resStep.getSessionId();
			
			LOGGER.debug("processing handshake - {}", currentSessionId);

			
			// do rest of handshake
			while (!handler.isComplete()) {
				
				LOGGER.trace("processing SHS: {}", stepIndex);
				
				// process handshake data
				reqStep = handler.processHandshakeData(resStep);
				
				// A null request means the handler has nothing more to send; the check after the
				// loop decides whether that counts as success.
				if (reqStep == null) {
					break;
				}
				
				stepIndex = reqStep.getStepIndex();
				
				LOGGER.trace("sending SHS: {}", stepIndex);
				
				// send step to server and receive step
				resStep = channel.sendReceiveHandshake(reqStep);
				// Example: request step 2 is sent and response step 3 arrives, so stepIndex
				// becomes 3 before the loop tests completion again.
				stepIndex = resStep.getStepIndex();
			}
			
			
			// check if handshake was completed
			if (!handler.isComplete()) {
				// Reached only when the handler stopped producing requests without reporting
				// completion.
				throw new CslClientSessionInitException("internal shs handling error", null, stepIndex);
			}
			
			LOGGER.trace("SHS done");
			
			
			// startSession uses this value to tag failures while building the session.
			return stepIndex;
			
		}
		catch (final CslCryptoSessionInitAuthException e) {
			// Local authentication failures in the crypto layer get their own exception type,
			// separate from other crypto errors.
			throw new CslClientSessionInitLocalAuthException("local session authentication failed ", e, stepIndex);
		}
		catch (final CslCryptoException e) {
			throw new CslClientSessionInitException("internal session crypto error", e, stepIndex);
		}
		catch (final CslClientTimeoutException e) {
			// Timeouts get their own exception type, tagged with the step where waiting stopped.
			throw new CslSessionInitTimeoutException("session initialization timeout", e, stepIndex);
		}
		catch (final CslClientRemoteErrorException e) {
			// error occured on server side during SHS
			// process error code and throw client exception
			throw doProcessShsStepRemoteErrorCode(e, stepIndex);
		}
		catch (final CslClientSessionInitException e) {
			// Passes through unchanged, keeping the message and step index set where it was
			// thrown.
			throw e;
		}
		catch (final CslClientIoException e) {
			throw new CslClientSessionInitException("session initialization failed with i/o error", e, stepIndex);
		}
		catch (final RuntimeException e) {
			// Any unexpected runtime failure from the handler or channel is reported as an init
			// failure at the current step.
			throw new CslClientSessionInitException("session initialization failed (internal error)", e, stepIndex);
		}
		finally {
			// Runs on success and on failure, but resets only an incomplete handler, so a
			// completed one keeps its state for createHandshakeResult in startSession.
			if (!handler.isComplete()) {
				// reset handler if SHS was not successful
				handler.reset();
			}
		}
	}
	
	/**
	 * Process the specified {@link CslClientRemoteErrorException} and return
	 * a corresponding {@link CslClientSessionInitException}, e.g. {@link CslClientSessionInitRemoteAuthException}.
	 */
	private CslClientSessionInitException doProcessShsStepRemoteErrorCode(final CslClientRemoteErrorException e, final int stepIndex) {
		
		
		// prepare return value
		final CslClientSessionInitException retVal;
		
		// obtain error code
		final CslErrorCode errorCode = e.getErrorCode();
		
		// process error code
		if (CslErrorConstants.EC_AUTH_ERROR.equals(errorCode)) {
			// Only EC_AUTH_ERROR becomes the remote-auth exception; every other error code falls
			// back to the generic init exception.
			retVal = new CslClientSessionInitRemoteAuthException("remote session authentication failed", e, stepIndex);
		}
		else {
			// use generic exception as default
			retVal = new CslClientSessionInitException("session initialization failed with remote EC", e, stepIndex);
		}
		
		// return
		return retVal;
	}
	

	// SESSION FIN ----------------------------------------------------------
	
	@Override
	public boolean invalidateSession(final ICslUnicastClientConnection connection, final ICslClientSession session) throws IllegalArgumentException, InterruptedException, CslClientNotConnectedException, CslClientIoException {
		
		// check args
		ArgUtils.assertNotNull(connection);
		ArgUtils.assertNotNull(session);
		
		// check if session is still valid
		if (!session.isValid()) {
			// An already invalid session returns false without any exchange with the server.
			return false;
		}
		
		
		// initiate session close
		try {
			// This channel is bound to the session's crypto session, unlike the handshake channel,
			// which is created from the connection only.
			final ICslUnicastClientSessionDataChannel channel = this.sessionDataChannelFactory.createChannel(session.getCryptoSession(), connection);
			final CslSessionID sessionId = session.getSessionId();
			
			// If this exchange throws, the session stays valid, except in the session-error case
			// handled below.
			channel.sendReceiveFin(sessionId, CslTaNumber.SESSION_FIN);

			// The session is invalidated only after the FIN exchange succeeds.
			session.invalidate();
			
			LOGGER.debug("session closed: {}", sessionId);
			
		}
		catch (final CslCryptoException e) {
			// Crypto failures while building the channel or sending the FIN are wrapped as a pipe
			// exception.
			throw new CslClientPipeException(e);
		}
		catch (final CslClientRemoteErrorException e) {
			final CslErrorCode errorCode = e.getErrorCode();
			
			// A session error code is treated as expiry: the local session is invalidated before
			// CslClientSessionExpiredException is thrown, so it does not stay marked valid, while
			// any other remote error code is rethrown unchanged.
			if (CslErrorConstants.EC_SESSION_ERROR.equals(errorCode)) {
				session.invalidate();
				
				throw new CslClientSessionExpiredException(e);
			}
			
			// unknown error
			throw e;
		}
		
		
		// True only when the FIN exchange completed and the session was invalidated.
		return true;
	}



	// SECURITY -------------------------------------------------------------
	
	private CslCryptoSystemID getDefaultCryptoSystemId(final ICslCoreIoContext coreIoContext) {
		// May return null; startSession checks for this after the fallback.
		return coreIoContext.getCoreCryptoContext().getCryptoSessionMgmt().getDefaultSystemID();
	}
}
