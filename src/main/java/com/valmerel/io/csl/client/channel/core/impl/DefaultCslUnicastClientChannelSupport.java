/*
 * Implements both halves of unicast session I/O on one object, so the dispatcher and the receiver
 * share the connection, the codec and the expectations set between calls. send encodes a frame and
 * hands it to the connection's transfer handler. receive loops on that handler, filters on the
 * ciphered header, decodes only a matching frame and turns an ERROR frame into an exception. The
 * timeout and retry count start from the context's I/O settings and stay until a setter changes
 * them.
 */
package com.valmerel.io.csl.client.channel.core.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csl.client.channel.core.ICslUnicastClientChannelSupport;
import com.valmerel.io.csl.client.channel.core.ICslUnicastClientFrameDispatcher;
import com.valmerel.io.csl.client.channel.core.ICslUnicastClientFrameReceiver;
import com.valmerel.io.csl.client.conn.ICslUnicastClientConnection;
import com.valmerel.io.csl.client.conn.transfer.ICslClientCipheredFrameDataTransferHandler;
import com.valmerel.io.csl.client.exception.CslClientIoException;
import com.valmerel.io.csl.client.exception.CslClientNotConnectedException;
import com.valmerel.io.csl.client.exception.CslClientRemoteErrorException;
import com.valmerel.io.csl.client.exception.CslClientRequestFrameCodecException;
import com.valmerel.io.csl.client.exception.CslClientResponseFrameCodecException;
import com.valmerel.io.csl.client.exception.CslClientTimeoutException;
import com.valmerel.io.csl.core.frame.CslCipheredFrame;
import com.valmerel.io.csl.core.frame.CslCipheredFrameHeader;
import com.valmerel.io.csl.core.frame.CslErrorCode;
import com.valmerel.io.csl.core.frame.CslFrame;
import com.valmerel.io.csl.core.frame.CslSessionID;
import com.valmerel.io.csl.core.frame.CslTaNumber;
import com.valmerel.io.csl.core.frame.ECslFrameType;
import com.valmerel.io.csl.core.frame.codec.ICslFrameCodec;

import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Frame dispatcher and receiver of one session over a unicast connection, in one object. Frames
 * are encoded and decoded with the session's codec and go through the connection's current
 * transfer handler. The receiver drops frames that are no response or do not match the
 * expectations, and turns a matching ERROR frame into {@link CslClientRemoteErrorException}.
 */
public class DefaultCslUnicastClientChannelSupport
		implements ICslUnicastClientChannelSupport, ICslUnicastClientFrameDispatcher, ICslUnicastClientFrameReceiver {

	private static final Logger LOGGER = LoggerFactory.getLogger(DefaultCslUnicastClientChannelSupport.class);

	private final ICslUnicastClientConnection connection;
	private final ICslFrameCodec frameCodec;

	private int recvTimeout;
	private int recvRetryCount;
	/**
	 * Defaults to DATA; the session ID and TA number start as null, which accepts any value.
	 */
	private ECslFrameType expFrameType = ECslFrameType.DATA;
	private CslSessionID expSessionId = null;
	private CslTaNumber expTaNumber = null;

	public DefaultCslUnicastClientChannelSupport(final ICslUnicastClientConnection connection, final ICslFrameCodec frameCodec)
			throws IllegalArgumentException {
		ArgUtils.assertNotNull(connection);
		ArgUtils.assertNotNull(frameCodec);
		this.connection = connection;
		this.frameCodec = frameCodec;
		// Read once here, so later changes to the context settings do not reach an existing
		// instance.
		this.recvTimeout = connection.getContext().getClientIoSettings().getBaseIoTimeout();
		this.recvRetryCount = connection.getContext().getClientIoSettings().getRecvRetryCount();
	}

	@Override
	public ICslUnicastClientFrameDispatcher getFrameDispatcher() {
		// Because this object is returned, the receiver's expectations persist across sends made
		// through the dispatcher.
		return this;
	}

	@Override
	public ICslUnicastClientFrameReceiver getFrameReceiver() {
		return this;
	}

	// DISPATCHER -----------------------------------------------------------

	@Override
	public void send(final CslFrame frame) throws IllegalArgumentException, CslClientNotConnectedException, CslClientIoException {
		ArgUtils.assertNotNull(frame);
		final CslCipheredFrame cipheredFrame;
		try {
			cipheredFrame = frameCodec.encode(frame);
		} catch (final CodecException e) {
			// Encoding failures are wrapped so callers can tell a bad request from a transport
			// error. Exceptions from the transfer handler's send are not caught and pass through
			// unchanged.
			throw new CslClientRequestFrameCodecException("failed to encode: " + frame, e);
		}
		connection.getTransferHandler().send(cipheredFrame);
	}

	// RECEIVER -------------------------------------------------------------

	@Override
	public void setRecvTimeout(final int recvTimeout) throws IllegalArgumentException {
		ArgUtils.assertUIntNotZero(recvTimeout);
		this.recvTimeout = recvTimeout;
	}

	@Override
	public void setRecvRetryCount(final int recvRetryCount) throws IllegalArgumentException {
		ArgUtils.assertUInt(recvRetryCount);
		this.recvRetryCount = recvRetryCount;
	}

	@Override
	public void setExpFrameType(final ECslFrameType expFrameType) throws IllegalArgumentException {
		ArgUtils.assertNotNull(expFrameType);
		this.expFrameType = expFrameType;
	}

	@Override
	public void setExpSessionId(final CslSessionID expSessionId) {
		this.expSessionId = expSessionId;
	}

	@Override
	public void setExpTaNumber(final CslTaNumber expTaNumber) {
		this.expTaNumber = expTaNumber;
	}

	@Override
	public CslFrame receive() throws InterruptedException, CslClientNotConnectedException, CslClientIoException {
		// The handler is fetched once, so a handler replaced on the connection during the wait is
		// not used until the next call.
		final ICslClientCipheredFrameDataTransferHandler transferHandler = connection.getTransferHandler();
		// Example: recvTimeout 1000 and recvRetryCount 2 allow up to three windows, so about 3000
		// ms at most before the timeout exception. A retry count of 0 allows one window.
		int retriesLeft = recvRetryCount;
		long deadline = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(recvTimeout);
		while (true) {
			// Thread.interrupted clears the flag as it checks, so the interruption is reported
			// only through the exception.
			if (Thread.interrupted()) {
				throw new InterruptedException("receive interrupted");
			}
			long remaining = TimeUnit.NANOSECONDS.toMillis(deadline - System.nanoTime());
			if (remaining <= 0) {
				// a dropped frame does not earn more time; only a full timeout uses up a retry
				if (retriesLeft <= 0) {
					throw new CslClientTimeoutException("no response within " + recvTimeout + " ms - " + expFrameType
							+ ", " + expSessionId + ", " + expTaNumber);
				}
				// Each expiry costs one retry and opens a full new window counted from now.
				retriesLeft--;
				deadline = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(recvTimeout);
				remaining = recvTimeout;
			}
			// The time left in the current window is passed on before every call, because that
			// time shrinks as frames are dropped.
			transferHandler.setReceiveTimeout((int) remaining);
			final CslCipheredFrame cipheredFrame = transferHandler.receive();
			// A null means the handler returned without a frame, so the loop goes back to the
			// deadline check.
			if (cipheredFrame == null) {
				continue;
			}
			// Filtering uses only the ciphered header, so frames from other sessions are dropped
			// without decoding and do not extend the window.
			if (!isExpected(cipheredFrame.getHeader())) {
				LOGGER.debug("dropping unexpected frame: {}", cipheredFrame);
				continue;
			}
			final CslFrame frame;
			try {
				frame = frameCodec.decode(cipheredFrame);
			} catch (final CodecException e) {
				// A frame that passed the filter but fails to decode ends the call instead of
				// being dropped.
				throw new CslClientResponseFrameCodecException("failed to decode: " + cipheredFrame, e);
			}
			if (frame.getHeader().getType() == ECslFrameType.ERROR) {
				// An ERROR frame reaches this point only if it matched the session ID and TA
				// number expectations.
				throw new CslClientRemoteErrorException(parseErrorCode(frame.getPayload().getRawData()));
			}
			return frame;
		}
	}

	private boolean isExpected(final CslCipheredFrameHeader header) {
		// An ERROR response passes whatever type is expected, but a frame that is not a response
		// never passes. A null expectation skips its own check.
		return header.isResponse()
				&& (header.getType() == expFrameType || header.getType() == ECslFrameType.ERROR)
				&& (expSessionId == null || expSessionId.equals(header.getSessionId()))
				&& (expTaNumber == null || expTaNumber.equals(header.getTaNumber()));
	}

	/**
	 * The error code is the first payload byte; an empty payload reports code 0.
	 */
	private static CslErrorCode parseErrorCode(final UBytes payload) {
		// Only the first payload byte is used, and any further bytes are ignored.
		return new CslErrorCode(payload.isEmpty() ? 0 : payload.getUInt8(0));
	}
}
