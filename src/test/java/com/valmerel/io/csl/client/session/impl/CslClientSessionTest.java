/*
 * Runs the real CSL client session handler against LoopbackServer, an in-process server reached
 * through LoopbackConnection. The server decodes every ciphered frame with its own core context
 * and dispatches on frame type. A session request and the handshake frame after it run the server
 * side of the crypto handshake and create a session; data frames are decrypted and echoed
 * reversed; any other frame closes the session. Replies are queued during send and taken by
 * receive, so each client request is answered in call order. The tests cover agreement, echo and
 * invalidation, and how a session the server dropped shows up first as a remote error and then as
 * expiry.
 */
package com.valmerel.io.csl.client.session.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.valmerel.iclc.cipher.KeyUtils;
import com.valmerel.iclc.io.conn.IConnectionInfoProvider;
import com.valmerel.iclc.io.conn.address.IEpAddress;
import com.valmerel.iclc.io.transfer.raw.IRawDataTransferHandler;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csl.client.ICslClientBasicFactory;
import com.valmerel.io.csl.client.channel.data.ICslUnicastClientDataChannel;
import com.valmerel.io.csl.client.conn.ICslUnicastClientConnection;
import com.valmerel.io.csl.client.conn.transfer.ICslClientCipheredFrameDataTransferHandler;
import com.valmerel.io.csl.client.conn.transfer.impl.DefaultCslDataTransferHandlerAdapter;
import com.valmerel.io.csl.client.context.ICslClientContext;
import com.valmerel.io.csl.client.exception.CslClientRemoteErrorException;
import com.valmerel.io.csl.client.impl.DefaultCslClientBasicFactory;
import com.valmerel.io.csl.client.session.ICslClientSession;
import com.valmerel.io.csl.client.session.ICslClientSessionHandler;
import com.valmerel.io.csl.client.session.exception.CslClientSessionExpiredException;
import com.valmerel.io.csl.core.crypto.CslCryptoSessionHandshakeStep;
import com.valmerel.io.csl.core.crypto.CslCryptoSessionRequest;
import com.valmerel.io.csl.core.crypto.context.ICslCoreCryptoContext;
import com.valmerel.io.csl.core.crypto.session.ICslCryptoSession;
import com.valmerel.io.csl.core.crypto.session.ICslCryptoSessionFactory;
import com.valmerel.io.csl.core.crypto.session.ICslCryptoSessionHandshakeHandler;
import com.valmerel.io.csl.core.frame.CslCipheredFrame;
import com.valmerel.io.csl.core.frame.CslErrorConstants;
import com.valmerel.io.csl.core.frame.CslFrame;
import com.valmerel.io.csl.core.frame.CslFrameHeader;
import com.valmerel.io.csl.core.frame.CslFramePayload;
import com.valmerel.io.csl.core.frame.CslSessionID;
import com.valmerel.io.csl.core.frame.CslTaNumber;
import com.valmerel.io.csl.core.frame.ECslFrameType;
import com.valmerel.io.csl.core.frame.codec.ICslCipheredFrameCodec;
import com.valmerel.io.csl.core.frame.codec.ICslFrameCodec;
import com.valmerel.io.csl.core.impl.Csl2FactoryCryptoUtils;
import com.valmerel.io.csl.core.impl.DefaultCsl2EcdhAesCoreFactory;

import java.security.KeyPair;
import java.util.ArrayDeque;
import java.util.Queue;

import org.junit.Test;

public class CslClientSessionTest {

	/**
	 * The server assigns this ID in its first handshake reply, and the client session must report
	 * it back.
	 */
	private static final CslSessionID SERVER_SID = new CslSessionID(7);

	/**
	 * CSL server over a byte loopback: it answers handshakes with the project's handshake handler
	 * and echoes data requests reversed.
	 */
	private static final class LoopbackServer implements IRawDataTransferHandler {

		/**
		 * Each server gets a fresh EC key pair; the first test compares its public point with the
		 * remote key the client's session recorded.
		 */
		private final KeyPair keyPair = KeyUtils.createRandomEcSecp224r1KeyPair();
		private final ICslCoreCryptoContext crypto;
		private final ICslCipheredFrameCodec wire;
		/**
		 * Replies wait here in FIFO order; send adds at most one per request, and receive removes
		 * it.
		 */
		private final Queue<UBytes> responses = new ArrayDeque<UBytes>();
		/**
		 * Both this field and handshake are set only by a SESSION_REQUEST and are then used by the
		 * SESSION_HANDSHAKE branch.
		 */
		private ICslCryptoSessionFactory sessionFactory;
		private ICslCryptoSessionHandshakeHandler handshake;
		/**
		 * The field is package-visible so a test can clear it, which makes the server answer later
		 * data with a session error.
		 */
		ICslCryptoSession session;

		/**
		 * The core factory is given this server's key pair, and its ciphered codec wraps every
		 * request and reply on the server side.
		 */
		LoopbackServer() throws Exception {
			final DefaultCsl2EcdhAesCoreFactory core = new DefaultCsl2EcdhAesCoreFactory(
					Csl2FactoryCryptoUtils.createDefaultAesEcdhCryptoKeyProviderMap(keyPair),
					Csl2FactoryCryptoUtils.createDefaultKd56cSettings());
			crypto = core.createCoreCryptoContext();
			wire = core.createCoreIoContext().getCipheredFrameCodec();
		}

		@Override
		public void send(final UBytes data) {
			try {
				// Every request arrives as a ciphered frame, and its inner frame header supplies
				// the type that selects the branch.
				final CslCipheredFrame request = wire.decode(data);
				final CslFrameHeader header = request.getHeader().getFrameHeader();
				// The base crypto session's codec reads and writes the frames exchanged before any
				// session exists, which includes both handshake frames.
				final ICslFrameCodec baseCodec = crypto.getBaseCryptoSession().getFrameCodec();
				switch (header.getType()) {
					case SESSION_REQUEST: {
						// The payload of the session request names the crypto system, and that
						// system's factory supplies a new handshake handler for this client.
						final CslCryptoSessionRequest sr = crypto.getCryptoSessionRequestCodec().decode(
								baseCodec.decode(request).getPayload().getRawData());
						sessionFactory = crypto.getCryptoSessionMgmt().getCryptoSessionFactory(sr.getCryptoSystemID());
						handshake = sessionFactory.createHandshakeHandler();
						// The first reply carries the handshake data for SERVER_SID, and the
						// header's session ID and TA number are taken from the returned step.
						respond(baseCodec, ECslFrameType.SESSION_HANDSHAKE, handshake.initServerMode(SERVER_SID, sr));
						break;
					}
					case SESSION_HANDSHAKE: {
						// This branch needs the SESSION_REQUEST branch to have run first, since
						// that branch sets handshake and sessionFactory.
						final CslCryptoSessionHandshakeStep step = handshake.processHandshakeData(
								CslCryptoSessionHandshakeStep.createWithShsFrame(baseCodec.decode(request)));
						// The session is created from the handshake result before the final reply
						// is queued, so the client's next data frame can already be decrypted.
						session = sessionFactory.createSession(handshake.createHandshakeResult());
						respond(baseCodec, ECslFrameType.SESSION_HANDSHAKE, step);
						break;
					}
					default:
						// Without a session, whether never agreed or cleared by a test, the reply
						// is an ERROR frame whose single payload byte is EC_SESSION_ERROR. It is
						// sent under the base codec with the request's session ID and TA number.
						if (session == null) {
							final UBytes ec = UBytes.create(new byte[] { (byte) CslErrorConstants.EC_SESSION_ERROR.getValue() });
							respond(baseCodec, ECslFrameType.ERROR, header, ec);
						} else if (header.getType() == ECslFrameType.DATA) {
							// The payload is decrypted with the session codec and then reversed,
							// so 01 02 03 comes back as 03 02 01.
							final byte[] echo = session.getFrameCodec().decode(request).getPayload().getRawData().toArray();
							final byte[] reversed = new byte[echo.length];
							for (int i = 0; i < echo.length; i++) {
								reversed[i] = echo[echo.length - 1 - i];
							}
							respond(session.getFrameCodec(), ECslFrameType.DATA, header, UBytes.create(reversed));
						} else {
							// Any other frame type under a live session is treated as a close
							// request: an empty SESSION_FIN is sent and the session is dropped, so
							// later data gets the session error.
							respond(session.getFrameCodec(), ECslFrameType.SESSION_FIN, header, UBytes.EMPTY);
							session = null;
						}
				}
			} catch (final Exception e) {
				// Wrapping keeps send free of checked exceptions, and the failure surfaces in the
				// client's send call.
				throw new IllegalStateException(e);
			}
		}

		private void respond(final ICslFrameCodec codec, final ECslFrameType type, final CslCryptoSessionHandshakeStep step)
				throws Exception {
			// Every server header has its flag set to true, and the handshake step's index is used
			// as the TA number.
			final CslFrameHeader header = new CslFrameHeader(true, type, step.getSessionId(),
					new CslTaNumber(step.getStepIndex()));
			// The frame is encoded with the given codec and then with the ciphered codec, exactly
			// as the client side expects to decode it.
			responses.add(UBytes.createUnsafe(wire.encode(codec.encode(new CslFrame(header, new CslFramePayload(step.getData()))))));
		}

		private void respond(final ICslFrameCodec codec, final ECslFrameType type, final CslFrameHeader request,
				final UBytes payload) throws Exception {
			// The reply reuses the request's session ID and TA number, so each answer carries the
			// same identifiers as its request.
			final CslFrameHeader header = new CslFrameHeader(true, type, request.getSessionId(), request.getTaNumber());
			responses.add(UBytes.createUnsafe(wire.encode(codec.encode(new CslFrame(header, new CslFramePayload(payload))))));
		}

		@Override
		public UBytes receive() {
			// Returns null when nothing is queued, because receive never waits.
			return responses.poll();
		}

		@Override
		public int getReceiveTimeout() {
			return 0;
		}

		@Override
		public void setReceiveTimeout(final int timeoutMillis) {
			// answers are queued before the client waits for them
		}

		@Override
		public void clearReceiveBuffer(final int maxTimeoutMillis) {
			// Drops replies not yet taken, so a stale answer cannot be read as the next one.
			responses.clear();
		}
	}

	/**
	 * Connection whose transfer runs over the loopback server.
	 */
	private static final class LoopbackConnection implements ICslUnicastClientConnection {

		/**
		 * The context comes from the client factory, and the adapter uses its ciphered codec to
		 * encode requests for the server's send and to decode what receive returns.
		 */
		private final ICslClientContext context;
		private final ICslClientCipheredFrameDataTransferHandler transferHandler;

		LoopbackConnection(final ICslClientContext context, final LoopbackServer server) {
			this.context = context;
			this.transferHandler = new DefaultCslDataTransferHandlerAdapter(context.getCoreIoContext().getCipheredFrameCodec(), server);
		}

		@Override
		public ICslClientContext getContext() {
			return context;
		}

		@Override
		public void connect() {
			// always connected
		}

		@Override
		public void disconnect() {
			// always connected
		}

		@Override
		public boolean isConnected() {
			return true;
		}

		@Override
		public ICslClientCipheredFrameDataTransferHandler getTransferHandler() {
			return transferHandler;
		}

		/**
		 * The addresses and the lower-layer info are all null; only the context and the transfer
		 * handler are used.
		 */
		@Override
		public IEpAddress getLocalAddress() {
			return null;
		}

		@Override
		public IEpAddress getRemoteAddress() {
			return null;
		}

		@Override
		public IConnectionInfoProvider getLowerLayerConnectionInfo() {
			return null;
		}
	}

	@Test
	public void sessionIsAgreedUsedAndClosed() throws Exception {
		// The client core factory is built with the default key provider map without a key pair,
		// unlike the server, which passes its own.
		final ICslClientBasicFactory factory = new DefaultCslClientBasicFactory(new DefaultCsl2EcdhAesCoreFactory(
				Csl2FactoryCryptoUtils.createDefaultAesEcdhCryptoKeyProviderMap(), Csl2FactoryCryptoUtils.createDefaultKd56cSettings()));
		final LoopbackServer server = new LoopbackServer();
		final LoopbackConnection connection = new LoopbackConnection(factory.createClientContext(null), server);
		final ICslClientSessionHandler handler = factory.createSessionHandler();

		// startSession runs the session request and both handshake exchanges over the loopback
		// before returning.
		final ICslClientSession session = handler.startSession(connection);
		assertEquals(SERVER_SID, session.getSessionId());
		// The client recorded the server's raw EC public point, so the session was agreed with
		// this server's key pair.
		assertEquals(UBytes.create(KeyUtils.createEcPublicKeyRawPointData(server.keyPair.getPublic())),
				session.getCryptoSession().getSessionInfo().getRemotePublicKeyData());
		final ICslUnicastClientDataChannel channel = factory.createDataChannelFactory().createChannel(connection, session);
		assertEquals(UBytes.createFromHexString("03 02 01"), channel.sendReceive(UBytes.createFromHexString("01 02 03"), 0));
		// A second exchange on the same session shows it still works after the first reply was
		// taken from the queue.
		assertEquals(UBytes.createFromHexString("05 04"), channel.sendReceive(UBytes.createFromHexString("04 05"), 0));

		// The first invalidation sends the close request and returns true, and the session then
		// reports itself invalid.
		assertTrue(handler.invalidateSession(connection, session));
		assertFalse(session.isValid());
		// Invalidating a session that is already invalid returns false.
		assertFalse(handler.invalidateSession(connection, session));
	}

	@Test
	public void sessionTheServerForgotIsReportedAndExpires() throws Exception {
		final ICslClientBasicFactory factory = new DefaultCslClientBasicFactory(new DefaultCsl2EcdhAesCoreFactory(
				Csl2FactoryCryptoUtils.createDefaultAesEcdhCryptoKeyProviderMap(), Csl2FactoryCryptoUtils.createDefaultKd56cSettings()));
		final LoopbackServer server = new LoopbackServer();
		final LoopbackConnection connection = new LoopbackConnection(factory.createClientContext(null), server);
		final ICslClientSessionHandler handler = factory.createSessionHandler();
		final ICslClientSession session = handler.startSession(connection);
		// This makes the server forget the session, so the next data frame takes the no-session
		// branch and gets an ERROR reply.
		server.session = null;

		// The ERROR frame reaches the client as CslClientRemoteErrorException, and its error code
		// is EC_SESSION_ERROR.
		final CslClientRemoteErrorException error = assertThrows(CslClientRemoteErrorException.class,
				() -> factory.createDataChannelFactory().createChannel(connection, session).sendReceive(UBytes.createFromHexString("01"), 0));
		assertEquals(CslErrorConstants.EC_SESSION_ERROR, error.getErrorCode());
		// After the server has reported the session error, invalidating throws
		// CslClientSessionExpiredException, and the session is left invalid.
		assertThrows(CslClientSessionExpiredException.class, () -> handler.invalidateSession(connection, session));
		assertFalse(session.isValid());
	}
}
