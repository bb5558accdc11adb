/*
 * Base for client channels that exchange CSR frames as request and response. sendReceive looks up
 * the frame codec and the optional validator from the session's core i/o context, encodes the
 * request, and hands the raw bytes to the subclass's doSendReceiveRawFrameData. It then decodes
 * and validates the reply. Subclasses only supply the raw byte exchange, while the protected
 * encode and response helpers are reused by the extended channel.
 */
package com.valmerel.io.csr.client.channel.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csr.client.channel.ICsrClientFrameChannel;
import com.valmerel.io.csr.client.exception.CsrClientFrameException;
import com.valmerel.io.csr.client.exception.CsrClientIoException;
import com.valmerel.io.csr.client.exception.CsrClientNotConnectedException;
import com.valmerel.io.csr.client.session.ICsrClientSession;
import com.valmerel.io.csr.core.context.ICsrCoreIoContext;
import com.valmerel.io.csr.core.frame.CsrFrame;
import com.valmerel.io.csr.core.frame.ICsrFrameValidator;
import com.valmerel.io.csr.core.frame.codec.ICsrFrameCodec;
import com.valmerel.io.csr.core.frame.exception.CsrInvalidResponseFrameException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractSimpleCsrClientFrameChannel implements ICsrClientFrameChannel {

	/**
	 * Protected so the extended subclass logs under the same name, the class name of the channel
	 * interface.
	 */
	protected static final String LOGGER_NAME = ICsrClientFrameChannel.class.getName();
	private static final Logger LOGGER = LoggerFactory.getLogger(LOGGER_NAME);
	
	
	protected final ICsrClientSession clientSession;
	
	
	public AbstractSimpleCsrClientFrameChannel(ICsrClientSession clientSession)
			throws IllegalArgumentException {
		ArgUtils.assertNotNull(clientSession);
		this.clientSession = clientSession;
	}
	
	
	@Override
	public ICsrClientSession getSession() {
		return clientSession;
	}
	
	
	@Override
	public CsrFrame sendReceive(CsrFrame frameToSend, int timeout) throws IllegalArgumentException,
			InterruptedException, CsrClientNotConnectedException, CsrClientIoException {
		ArgUtils.assertNotNull(frameToSend);
		// Both asserts run before the try block, so bad arguments propagate as
		// IllegalArgumentException instead of being wrapped below; timeout must not be negative.
		ArgUtils.assertUInt(timeout);
		try {
			// get core i/o context
		    final ICsrCoreIoContext coreIoContext = clientSession.getClientContext().getCoreIoContext();
		    // get frame validator
		    final ICsrFrameValidator frameValidator = coreIoContext.getFrameValidator();
			// get frame codec
			final ICsrFrameCodec frameCodec = coreIoContext.getFrameCodec();
			// encode frame
			final UBytes requestBytes = doEncodeFrame(frameToSend, frameCodec);
			// send frame and receive result
			LOGGER.trace("sending CSR request: {}", requestBytes);
			final UBytes responseBytes = doSendReceiveRawFrameData(requestBytes, timeout);
			LOGGER.trace("received CSR response: {}", responseBytes);
			// process response
			return doProcessResponse(responseBytes, frameCodec, frameValidator);
		} catch(final RuntimeException e) {
			throw new CsrClientIoException("internal i/o error", e);
		}
	}

	protected UBytes doEncodeFrame(CsrFrame frameToSend, ICsrFrameCodec frameCodec)
	        throws CsrClientFrameException {
		LOGGER.trace("encoding CSR frame: {}", frameToSend);
		try {
			// Both the codec's checked CodecException and any runtime failure during encoding are
			// reported as CsrClientFrameException.
			return UBytes.createUnsafe(frameCodec.encode(frameToSend));
		} catch(final CodecException | RuntimeException e) {
			throw new CsrClientFrameException("failed to encode CSR frame", e);
		}
	}
	
	protected CsrFrame doProcessResponse(UBytes responseBytes, ICsrFrameCodec frameCodec,
	        ICsrFrameValidator frameValidator) throws CsrClientFrameException {
		 // decode response data into frame
        CsrFrame responseFrame;
        try {
            // Only CodecException is caught here; a runtime exception from decode falls through to
            // the wrapper in sendReceive.
            responseFrame = frameCodec.decode(responseBytes);
        } catch (final CodecException e) {
            throw new CsrClientFrameException("failed to decode response frame", e);
        }

        LOGGER.trace("decoded CSR response: {}", responseFrame);
        // check response if validator is configured
        if (frameValidator != null) {
            try {
                frameValidator.checkResponse(responseFrame);
                LOGGER.trace("CSR response is valid");
            } catch (final CsrInvalidResponseFrameException e) {
                throw new CsrClientFrameException("got invalid response", e);
            } catch (final RuntimeException e) {
                throw new CsrClientFrameException("failed to validate response", e);
            }
        }
        return responseFrame;
	}

	/**
	 * Implementations send the encoded request and return the raw bytes of the reply within
	 * timeout.
	 */
	protected abstract UBytes doSendReceiveRawFrameData(UBytes requestBytes, int timeout)
			throws IllegalArgumentException, InterruptedException,
			CsrClientNotConnectedException, CsrClientIoException;
}
