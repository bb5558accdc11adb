/*
 * Adds one-way send and standalone receive to the request/response channel. Both look up the frame
 * codec from the session's core i/o context on every call. send reuses doEncodeFrame and passes
 * the bytes to doSendRawFrameData, while receive decodes the bytes from doReceiveRawFrameData. As
 * in sendReceive, runtime exceptions are wrapped as CsrClientIoException.
 */
package com.valmerel.io.csr.client.channel.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csr.client.channel.ICsrClientFrameChannelExt;
import com.valmerel.io.csr.client.exception.CsrClientFrameException;
import com.valmerel.io.csr.client.exception.CsrClientIoException;
import com.valmerel.io.csr.client.exception.CsrClientNotConnectedException;
import com.valmerel.io.csr.client.session.ICsrClientSession;
import com.valmerel.io.csr.core.frame.CsrFrame;
import com.valmerel.io.csr.core.frame.codec.ICsrFrameCodec;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractSimpleCsrClientFrameChannelExt extends AbstractSimpleCsrClientFrameChannel
		implements ICsrClientFrameChannelExt {

	/**
	 * Uses the base class's logger name, so trace output from both classes goes to one logger.
	 */
	private static final Logger LOGGER = LoggerFactory.getLogger(LOGGER_NAME);
	
	
	public AbstractSimpleCsrClientFrameChannelExt(ICsrClientSession clientSession)
			throws IllegalArgumentException {
		super(clientSession);
	}


	@Override
	public void send(CsrFrame frameToSend) throws IllegalArgumentException, InterruptedException,
			CsrClientNotConnectedException, CsrClientIoException {
		ArgUtils.assertNotNull(frameToSend);
		try {
			// get frame codec
			final ICsrFrameCodec frameCodec = clientSession.getClientContext().getCoreIoContext().getFrameCodec();
			// encode frame
			final UBytes bytesToSend = doEncodeFrame(frameToSend, frameCodec);
			LOGGER.trace("sending CSR frame data: {}", bytesToSend);
			// send frame
			doSendRawFrameData(bytesToSend);
		} catch(final RuntimeException e) {
			throw new CsrClientIoException("internal i/o error", e);
		}
	}
	
	@Override
	public CsrFrame receive(int timeout) throws IllegalArgumentException, InterruptedException,
			CsrClientNotConnectedException, CsrClientIoException {
		// Unlike sendReceive, timeout is not asserted here and is handed straight to
		// doReceiveRawFrameData; the decoded frame is also returned without passing through the
		// frame validator.
		try {
			// get frame codec
			final ICsrFrameCodec frameCodec = clientSession.getClientContext().getCoreIoContext().getFrameCodec();
			// receive frame
			final UBytes rawData = doReceiveRawFrameData(timeout);
			LOGGER.trace("received CSR frame data: {}", rawData);
			// decode frame
			CsrFrame receivedFrame;
			try {
				receivedFrame = frameCodec.decode(rawData);
			} catch(final CodecException e) {
				// CodecException becomes CsrClientFrameException, the same way the base class
				// reports decode failures.
				throw new CsrClientFrameException("failed to decode CSR frame", e);
			}
			LOGGER.trace("decoded CSR frame: {}", receivedFrame);
			return receivedFrame;
		} catch(final RuntimeException e) {
			throw new CsrClientIoException("internal i/o error", e);
		}
	}
	
	
	/**
	 * Returns the raw bytes of one received frame, waiting at most timeout.
	 */
	protected abstract UBytes doReceiveRawFrameData(int timeout) throws IllegalArgumentException,
			InterruptedException, CsrClientNotConnectedException,
			CsrClientIoException;
	
	/**
	 * Writes the already encoded frame bytes; no reply is read.
	 */
	protected abstract void doSendRawFrameData(UBytes rawData) throws IllegalArgumentException,
			InterruptedException, CsrClientNotConnectedException, CsrClientIoException;
}
