/*
 * Sends a request frame and returns the decoded response frame, leaving only the raw byte exchange
 * to subclasses. sendReceive encodes the request with the encoder from the session context's frame
 * codec provider, hands the bytes and timeout to doSendReceiveRawFrameData, then decodes the reply
 * with the same provider's response decoder. A null reply is reported as a timeout, and runtime
 * failures anywhere in that pipeline are rethrown as SbtClientIoException.
 */
package com.valmerel.io.simplybt.client.channel.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.simplybt.client.channel.ISbtClientFrameChannel;
import com.valmerel.io.simplybt.client.exception.SbtClientFrameCodecException;
import com.valmerel.io.simplybt.client.exception.SbtClientIoException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.client.exception.SbtClientTimeoutException;
import com.valmerel.io.simplybt.client.session.ISbtClientSession;
import com.valmerel.io.simplybt.core.frame.SbtRequestFrame;
import com.valmerel.io.simplybt.core.frame.SbtResponseFrame;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractSbtClientFrameChannel implements ISbtClientFrameChannel {

	//
	// members
	//

	protected final ISbtClientSession sbtSession;

	//
	// logs
	//

	protected static final String LOGGER_NAME = ISbtClientFrameChannel.class.getName();
	/**
	 * The logger is named after the channel interface, so every subclass logs under one shared
	 * name; LOGGER_NAME is protected so subclasses can use it too.
	 */
	private static final Logger LOGGER = LoggerFactory.getLogger(LOGGER_NAME);

	//
	// ctor
	//

	public AbstractSbtClientFrameChannel(ISbtClientSession sbtSession) throws IllegalArgumentException {

		// The session is required because both codec steps reach the frame codec provider through
		// it.
		ArgUtils.assertNotNull(sbtSession);

		this.sbtSession = sbtSession;
	}

	//
	// interface accessors
	//

	@Override
	public ISbtClientSession getSession() {
		return sbtSession;
	}

	//
	// interface request/response
	//

	@Override
	public SbtResponseFrame sendReceive(SbtRequestFrame frame, int rxTimeoutMillis)
			throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientIoException {

		// These checks run before the try block, so their IllegalArgumentException reaches the
		// caller directly instead of being wrapped as an i/o error.
		ArgUtils.assertNotNull(frame);
		ArgUtils.assertUInt(rxTimeoutMillis);

		try {
			// log

			LOGGER.debug("sending request: {}", frame);

			// encode req

			UBytes reqFrameBytes = doEncodeRequestFrame(frame);

			// log

			LOGGER.trace("sending request (raw): {}", reqFrameBytes);
			LOGGER.debug("response timeout: {}", rxTimeoutMillis);

			// send

			UBytes rspFrameBytes = doSendReceiveRawFrameData(reqFrameBytes, rxTimeoutMillis);

			if (rspFrameBytes == null) {
				// The raw transport returns null when no reply arrived within rxTimeoutMillis, so
				// null is treated as a timeout rather than passed to the decoder.
				throw new SbtClientTimeoutException("got 'null' from ll");
			}

			// log

			LOGGER.trace("received response (raw): {}", rspFrameBytes);

			// decode

			SbtResponseFrame outcome =
					doDecodeResponseFrame(frame, rspFrameBytes);

			// return

			LOGGER.debug("received response: {}", outcome);

			return outcome;

		} catch (RuntimeException e) {

			// wrap unexpected runtime failures as i/o errors

			throw new SbtClientIoException("internal i/o error", e);
		}
	}

	protected UBytes doEncodeRequestFrame(SbtRequestFrame frame)
			throws SbtClientFrameCodecException {

		try {
			// Encoder output is wrapped as UBytes so it can be logged and passed to the raw
			// transport.
			return UBytes.createUnsafe(

					sbtSession.getContext()
					.getFrameCodecProvider()
					.getRequestFrameEncoder()
					.encode(frame)
					);
		} catch (CodecException e) {
			// Codec failures are turned into the client's own frame codec exception, which keeps
			// CodecException out of the channel's callers.
			throw new SbtClientFrameCodecException(
					"failed to encode request frame", e);
		}
	}

	protected SbtResponseFrame doDecodeResponseFrame(SbtRequestFrame frame, UBytes data)
			throws SbtClientFrameCodecException {

		try {
			return sbtSession.getContext()
					.getFrameCodecProvider()
					.getResponseFrameDecoder()
					.decode(data);

		} catch (CodecException e) {
			throw new SbtClientFrameCodecException(
					"failed to decode response frame", e);
		}
	}

	//
	// abstract
	//

	protected abstract UBytes doSendReceiveRawFrameData(UBytes txFrameBytes, int rxTimeoutMillis)
			throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientIoException;

}
