/*
 * Performs one blocking request–response exchange over a unicast channel: it wraps the payload in
 * a request frame, sends it, and returns the raw payload of the single matching DATA response.
 * After sending, it sets the frame receiver to accept only the reply to this request by matching
 * session id and transaction number. The timeout is the base I/O timeout plus the caller's extra
 * time, and the retry count comes from the client settings. Unchecked failures become
 * CslClientIoException.
 */
package com.valmerel.io.csl.client.channel.data.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csl.client.channel.core.ICslUnicastClientChannelSupport;
import com.valmerel.io.csl.client.channel.core.ICslUnicastClientFrameDispatcher;
import com.valmerel.io.csl.client.channel.core.ICslUnicastClientFrameReceiver;
import com.valmerel.io.csl.client.channel.data.ICslUnicastClientDataChannel;
import com.valmerel.io.csl.client.context.CslClientIoSettings;
import com.valmerel.io.csl.client.exception.CslClientIoException;
import com.valmerel.io.csl.client.exception.CslClientNotConnectedException;
import com.valmerel.io.csl.client.session.ICslClientSession;
import com.valmerel.io.csl.core.frame.CslFrame;
import com.valmerel.io.csl.core.frame.CslFrameHeader;
import com.valmerel.io.csl.core.frame.ECslFrameType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultCslUnicastClientDataChannel extends AbstractCslClientDataChannel implements ICslUnicastClientDataChannel {
    private static final Logger LOGGER = LoggerFactory.getLogger(DefaultCslUnicastClientDataChannel.class);

    private final ICslUnicastClientChannelSupport channelSupport;

    public DefaultCslUnicastClientDataChannel(ICslUnicastClientChannelSupport channelSupport, ICslClientSession session) throws IllegalArgumentException {
        super(session);
        ArgUtils.assertNotNull(channelSupport);
        this.channelSupport = channelSupport;
    }

    @Override
    public UBytes sendReceive(UBytes data, int extraIoTimeout) throws IllegalArgumentException,
            InterruptedException, CslClientNotConnectedException,
            CslClientIoException {
        // check params
        ArgUtils.assertNotNull(data);
        // Zero is allowed here, in which case only the base I/O timeout applies.
        ArgUtils.assertUInt(extraIoTimeout);
        try {
            // fetch channel i/o
            ICslUnicastClientFrameDispatcher clientFrameDispatcher = channelSupport.getFrameDispatcher();
            // The dispatcher and receiver are both fetched from the channel support on every call
            // rather than kept in fields.
            ICslUnicastClientFrameReceiver clientFrameReceiver = channelSupport.getFrameReceiver();

            // construct request frame
            CslFrame reqFrame = createRequestFrame(data);
            LOGGER.trace("sending data request: {}", reqFrame);

            // send request frame
            clientFrameDispatcher.send(reqFrame);

            // receive response frame
            LOGGER.trace("waiting for data response..");
            CslClientIoSettings clientIoSettings = getClientIoSettings();
            // For example, a base timeout of 1000 plus an extra of 250 gives a receive timeout of
            // 1250.
            int ioTimeout = clientIoSettings.getBaseIoTimeout() + extraIoTimeout;
            int ioRetryCount = clientIoSettings.getRecvRetryCount();
            clientFrameReceiver.setRecvTimeout(ioTimeout);
            clientFrameReceiver.setExpFrameType(ECslFrameType.DATA);
            CslFrameHeader reqFrameHeader = reqFrame.getHeader();
            // The expected session id and transaction number come from the header of the frame
            // just sent, so a reply to any other request does not match.
            clientFrameReceiver.setExpSessionId(reqFrameHeader.getSessionId());
            clientFrameReceiver.setExpTaNumber(reqFrameHeader.getTaNumber());
            // The retry count always comes from the client settings; callers can only lengthen the
            // timeout, not change the retries.
            clientFrameReceiver.setRecvRetryCount(ioRetryCount);
            // Blocks until one frame matching type, session id and transaction number is returned,
            // or the receiver ends with an exception.
            CslFrame recvFrame = clientFrameReceiver.receive();
            LOGGER.trace("received response: {}", recvFrame);

            // get plaintext data
            return recvFrame.getPayload().getRawData();
        } catch (RuntimeException e) {
            // Runtime failures from frame creation, dispatch or receive are wrapped;
            // InterruptedException and the declared client exceptions propagate as they are.
            throw new CslClientIoException("internal error", e);
        }
    }

}
