/*
 * Runs the client side of the session handshake and the session close over a unicast channel, with
 * one sent frame and one awaited reply per call. sendReceiveHandshakeRequest encodes a crypto
 * session request into a session-request frame and expects a SESSION_HANDSHAKE reply carrying the
 * request's transaction number, with no session id set. sendReceiveHandshake sends the next
 * handshake step and expects a reply numbered one past that step's index. sendReceiveFin sends a
 * fin frame and expects a SESSION_FIN reply with the same session id and number. Each call
 * prepares the receiver through prepareFrameReceiver before sending, and remote errors are logged
 * and rethrown unchanged.
 */
package com.valmerel.io.csl.client.channel.session.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csl.client.channel.core.ICslUnicastClientChannelSupport;
import com.valmerel.io.csl.client.channel.core.ICslUnicastClientFrameDispatcher;
import com.valmerel.io.csl.client.channel.core.ICslUnicastClientFrameReceiver;
import com.valmerel.io.csl.client.channel.session.ICslUnicastClientSessionDataChannel;
import com.valmerel.io.csl.client.context.CslClientIoSettings;
import com.valmerel.io.csl.client.context.ICslClientContext;
import com.valmerel.io.csl.client.exception.CslClientInvalidRequestException;
import com.valmerel.io.csl.client.exception.CslClientIoException;
import com.valmerel.io.csl.client.exception.CslClientNotConnectedException;
import com.valmerel.io.csl.client.exception.CslClientRemoteErrorException;
import com.valmerel.io.csl.client.exception.CslClientRequestFrameCodecException;
import com.valmerel.io.csl.core.crypto.CslCryptoSessionHandshakeStep;
import com.valmerel.io.csl.core.crypto.CslCryptoSessionRequest;
import com.valmerel.io.csl.core.crypto.codec.ICslCryptoSessionRequestCodec;
import com.valmerel.io.csl.core.frame.CslFrame;
import com.valmerel.io.csl.core.frame.CslFrameHeader;
import com.valmerel.io.csl.core.frame.CslSessionID;
import com.valmerel.io.csl.core.frame.CslTaNumber;
import com.valmerel.io.csl.core.frame.ECslFrameType;
import com.valmerel.io.csl.core.frame.ICslFrameFactory;
import com.valmerel.io.csl.core.frame.exception.CslFrameCreationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultCslUnicastClientSessionDataChannel implements ICslUnicastClientSessionDataChannel {
    private static final Logger LOGGER = LoggerFactory.getLogger(DefaultCslUnicastClientSessionDataChannel.class);

    private final ICslUnicastClientChannelSupport channelSupport;
    /**
     * The client context supplies both the session request codec and the I/O settings used to
     * configure the receiver.
     */
    private final ICslClientContext clientContext;
    /**
     * This factory builds all three outgoing frame kinds: session request, handshake step and fin.
     */
    private final ICslFrameFactory sessionFrameFactory;

    public DefaultCslUnicastClientSessionDataChannel(ICslUnicastClientChannelSupport channelSupport,
                                                     ICslClientContext clientContext,
                                                     ICslFrameFactory sessionFrameFactory) throws IllegalArgumentException {
        ArgUtils.assertNotNull(channelSupport);
        ArgUtils.assertNotNull(clientContext);
        ArgUtils.assertNotNull(sessionFrameFactory);
        this.channelSupport = channelSupport;
        this.clientContext = clientContext;
        this.sessionFrameFactory = sessionFrameFactory;
    }

    @Override
    public CslCryptoSessionHandshakeStep sendReceiveHandshakeRequest(CslCryptoSessionRequest request)
            throws IllegalArgumentException, InterruptedException,
            CslClientNotConnectedException, CslClientIoException {
        ArgUtils.assertNotNull(request);
        try {
            ICslUnicastClientFrameDispatcher clientFrameDispatcher = channelSupport.getFrameDispatcher();

            // construct SHR frame
            LOGGER.trace("creating session request - {}", request);
            // Encoding and frame creation run before the receiver is touched or anything is sent,
            // so a failure here leaves the channel unused.
            CslFrame shrFrame = createSessionRequestFrame(request);
            CslFrameHeader shrFrameHeader = shrFrame.getHeader();

            // prepare frame receiver
            ICslUnicastClientFrameReceiver frameReceiver = prepareFrameReceiver(
                    ECslFrameType.SESSION_HANDSHAKE, null, shrFrameHeader.getTaNumber());

            // send SHR frame
            LOGGER.trace("sending: {}", shrFrame);
            // The receiver is already configured at this point, so its expectations are in place
            // before the request goes out.
            clientFrameDispatcher.send(shrFrame);

            // handle response (SHS)
            CslFrame recvFrame = frameReceiver.receive();
            LOGGER.trace("received: {}", recvFrame);

            // The reply must parse as a response step, otherwise an IllegalArgumentException
            // propagates unwrapped.
            return createHandshakeStep(recvFrame);
        } catch (CslClientRemoteErrorException e) {
            LOGGER.debug("SHR failed with remote error - {}", e.getErrorCode());
            throw e;
        }
    }

    private CslFrame createSessionRequestFrame(CslCryptoSessionRequest request) throws IllegalArgumentException, CslClientRequestFrameCodecException, CslClientInvalidRequestException {
        // convert client request to binary data
        final ICslCryptoSessionRequestCodec cryptoSessionRequestCodec =
                clientContext.getCoreIoContext().getCoreCryptoContext().getCryptoSessionRequestCodec();
        final UBytes requestData;
        try {
            requestData = UBytes.createUnsafe(cryptoSessionRequestCodec.encode(request));
        } catch (CodecException | RuntimeException e) {
            // Checked codec errors and runtime errors during encoding both map to
            // CslClientRequestFrameCodecException, while frame creation failures below map to
            // CslClientInvalidRequestException, so callers can tell the two stages apart.
            throw new CslClientRequestFrameCodecException("failed to encode SHR", e);
        }

        // create SHR frame
        try {
            return sessionFrameFactory.createSessionRequestFrame(requestData);
        } catch (CslFrameCreationException | RuntimeException e) {
            throw new CslClientInvalidRequestException("failed to create SHR frame ", e);
        }
    }

    @Override
    public CslCryptoSessionHandshakeStep sendReceiveHandshake(CslCryptoSessionHandshakeStep shsStep)
            throws IllegalArgumentException, InterruptedException,
            CslClientNotConnectedException, CslClientIoException {
        ArgUtils.assertNotNull(shsStep);
        try {
            ICslUnicastClientFrameDispatcher clientFrameDispatcher = channelSupport.getFrameDispatcher();

            // construct SHS frame
            int recvStepIndex = shsStep.getStepIndex();
            LOGGER.trace("creating session handshake - {}", recvStepIndex);
            CslFrame shsFrame = createSessionHandshakeRequestFrame(shsStep);
            // The reply is expected to carry the sent step index plus one as its transaction
            // number; for example, sending step 2 expects a reply numbered 3.
            CslTaNumber recvStepNumber = new CslTaNumber(recvStepIndex + 1);

            // prepare frame receiver
            ICslUnicastClientFrameReceiver frameReceiver = prepareFrameReceiver(
                    ECslFrameType.SESSION_HANDSHAKE, shsStep.getSessionId(), recvStepNumber);

            // send SHS frame
            clientFrameDispatcher.send(shsFrame);
            LOGGER.trace("sent: {}", shsFrame);

            // handle response (SHS)
            CslFrame recvFrame = frameReceiver.receive();
            LOGGER.trace("recv: {}", recvFrame);

            return createHandshakeStep(recvFrame);
        } catch (CslClientRemoteErrorException e) {
            LOGGER.debug("SHS failed with remote error - {}", e.getErrorCode());
            throw e;
        }
    }

    private CslFrame createSessionHandshakeRequestFrame(CslCryptoSessionHandshakeStep shsStep)
            throws IllegalArgumentException, CslClientInvalidRequestException {
        ArgUtils.assertNotNull(shsStep);

        // Only request steps may be sent. A step returned by createHandshakeStep is always a
        // response, so passing a received step straight back in is rejected before any frame is
        // built.
        if (shsStep.isResponse()) {
            throw new IllegalArgumentException("got invalid SHS: " + shsStep);
        }

        // create SHS frame
        try {
            // The frame is built from the step's session id, step index and data.
            return sessionFrameFactory.createSessionHandshakeRequestFrame(
                    shsStep.getSessionId(), shsStep.getStepIndex(), shsStep.getData());
        } catch (CslFrameCreationException | RuntimeException e) {
            throw new CslClientInvalidRequestException("failed to create SHS frame ", e);
        }
    }

    private CslCryptoSessionHandshakeStep createHandshakeStep(CslFrame handshakeFrame) throws IllegalArgumentException {
        // get frame payload
        CslCryptoSessionHandshakeStep recvShs = CslCryptoSessionHandshakeStep.createWithShsFrame(
                handshakeFrame);

        // check payload type
        if (!recvShs.isResponse()) {
            throw new IllegalArgumentException("invalid SHS frame: no response");
        }

        return recvShs;
    }

    @Override
    public CslFrame sendReceiveFin(CslSessionID sessionId, CslTaNumber recvNumber)
            throws IllegalArgumentException, InterruptedException,
            CslClientNotConnectedException, CslClientIoException {
        ArgUtils.assertNotNull(sessionId);
        ArgUtils.assertNotNull(recvNumber);
        try {
            ICslUnicastClientFrameDispatcher clientFrameDispatcher = channelSupport.getFrameDispatcher();

            // construct SFIN frame
            LOGGER.debug("creating session fin - {}; {}", sessionId, recvNumber);
            // The fin frame carries the session id and number given by the caller.
            CslFrame sfinFrame = sessionFrameFactory.createSessionFinRequestFrame(sessionId, recvNumber);

            // send SFIN frame
            ICslUnicastClientFrameReceiver frameReceiver = prepareFrameReceiver(
                    ECslFrameType.SESSION_FIN, sessionId, recvNumber);
            clientFrameDispatcher.send(sfinFrame);
            LOGGER.trace("sent: {}", sfinFrame);

            // handle response (SFIN)
            CslFrame recvFrame = frameReceiver.receive();
            LOGGER.trace("recv: {}", recvFrame);

            // The reply frame is returned as received, without the step parsing the handshake
            // methods apply.
            return recvFrame;
        } catch (CslFrameCreationException e) {
            // Frame creation failure maps to CslClientRequestFrameCodecException here, whereas the
            // handshake paths map it to CslClientInvalidRequestException.
            throw new CslClientRequestFrameCodecException("internal error", e);
        } catch (CslClientRemoteErrorException e) {
            LOGGER.debug("SFIN failed with remote error: {}", e.getErrorCode());
            throw e;
        }
    }

    /**
     * Every expectation is set on each call, including a null session id, so values left from a
     * previous exchange on the shared receiver are replaced.
     */
    protected ICslUnicastClientFrameReceiver prepareFrameReceiver(ECslFrameType expFrameType, CslSessionID sessionId, CslTaNumber taNumber) {
        ICslUnicastClientFrameReceiver frameReceiver = channelSupport.getFrameReceiver();
        CslClientIoSettings clientIoSettings = clientContext.getClientIoSettings();
        // Session exchanges use the fixed session I/O timeout from the settings, with no
        // caller-supplied extra time as the data channels allow.
        frameReceiver.setRecvTimeout(clientIoSettings.getSessionIoTimeout());
        frameReceiver.setRecvRetryCount(clientIoSettings.getRecvRetryCount());
        frameReceiver.setExpFrameType(expFrameType);
        frameReceiver.setExpSessionId(sessionId);
        frameReceiver.setExpTaNumber(taNumber);
        return frameReceiver;
    }
}
