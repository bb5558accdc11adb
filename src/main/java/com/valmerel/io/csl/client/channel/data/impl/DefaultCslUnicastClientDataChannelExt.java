/*
 * A unicast data channel whose request–response exchange can be split in two. send builds and
 * dispatches a request frame and returns its transaction number; receive later waits for the DATA
 * frame that carries that number. sendReceive just chains the two. receive takes the expected
 * session id from the session at receive time, not from the sent frame's header, so a split send
 * and receive only match while the session id is unchanged. Runtime failures in either half become
 * CslClientIoException.
 */
package com.valmerel.io.csl.client.channel.data.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csl.client.channel.core.ICslUnicastClientChannelSupport;
import com.valmerel.io.csl.client.channel.core.ICslUnicastClientFrameDispatcher;
import com.valmerel.io.csl.client.channel.core.ICslUnicastClientFrameReceiver;
import com.valmerel.io.csl.client.channel.data.ICslUnicastClientDataChannelExt;
import com.valmerel.io.csl.client.context.CslClientIoSettings;
import com.valmerel.io.csl.client.exception.CslClientIoException;
import com.valmerel.io.csl.client.exception.CslClientNotConnectedException;
import com.valmerel.io.csl.client.session.ICslClientSession;
import com.valmerel.io.csl.core.frame.CslFrame;
import com.valmerel.io.csl.core.frame.CslTaNumber;
import com.valmerel.io.csl.core.frame.ECslFrameType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultCslUnicastClientDataChannelExt extends AbstractCslClientDataChannel implements ICslUnicastClientDataChannelExt {
    private static final Logger LOGGER = LoggerFactory.getLogger(DefaultCslUnicastClientDataChannelExt.class);

    private final ICslUnicastClientChannelSupport channelSupport;

    public DefaultCslUnicastClientDataChannelExt(ICslUnicastClientChannelSupport channelSupport, ICslClientSession session) throws IllegalArgumentException {
        super(session);
        ArgUtils.assertNotNull(channelSupport);
        this.channelSupport = channelSupport;
    }


    @Override
    public UBytes sendReceive(UBytes data, int extraIoTimeout) throws IllegalArgumentException,
            InterruptedException, CslClientNotConnectedException, CslClientIoException {
        // check params
        ArgUtils.assertNotNull(data);
        // Zero extra time is accepted, giving just the base I/O timeout; receive checks this again
        // when it is called directly.
        ArgUtils.assertUInt(extraIoTimeout);

        // send request, then wait for the matching response
        return receive(extraIoTimeout, send(data));
    }


    @Override
    public CslTaNumber send(UBytes data) throws IllegalArgumentException, InterruptedException,
            CslClientNotConnectedException, CslClientIoException {
        // check params
        ArgUtils.assertNotNull(data);
        try {
            // fetch channel i/o
            ICslUnicastClientFrameDispatcher clientFrameDispatcher = channelSupport.getFrameDispatcher();

            // construct request frame
            CslFrame reqFrame = createRequestFrame(data);
            LOGGER.trace("sending data request: {}", reqFrame);

            // send request frame
            clientFrameDispatcher.send(reqFrame);
            // The transaction number is the one createRequestFrame put into the header; callers of
            // the split API must keep it and pass it to receive to match the reply.
            return reqFrame.getHeader().getTaNumber();
        } catch (RuntimeException e) {
            throw new CslClientIoException("internal error", e);
        }
    }


    @Override
    public UBytes receive(int extraIoTimeout, CslTaNumber expTaNumber)
            throws IllegalArgumentException, InterruptedException,
            CslClientNotConnectedException, CslClientIoException {
        // The expected transaction number is passed to the receiver as given.
        ArgUtils.assertUInt(extraIoTimeout);
        try {
            // fetch channel i/o
            ICslUnicastClientFrameReceiver clientFrameReceiver = channelSupport.getFrameReceiver();

            // receive response frame
            CslClientIoSettings clientIoSettings = getClientIoSettings();
            // Same formula as the plain unicast channel: for example, a base of 1000 plus an extra
            // of 0 gives 1000.
            int ioTimeout = clientIoSettings.getBaseIoTimeout() + extraIoTimeout;
            int ioRetryCount = clientIoSettings.getRecvRetryCount();
            clientFrameReceiver.setRecvTimeout(ioTimeout);
            clientFrameReceiver.setExpFrameType(ECslFrameType.DATA);
            // The plain unicast channel reads the session id from the request frame header; here
            // it is read from the session when receive is called.
            clientFrameReceiver.setExpSessionId(session.getSessionId());
            clientFrameReceiver.setExpTaNumber(expTaNumber);
            clientFrameReceiver.setRecvRetryCount(ioRetryCount);
            LOGGER.trace("waiting for data response..");
            // Blocks until a frame with the expected type, session id and transaction number is
            // returned, or the receiver ends with an exception.
            CslFrame recvFrame = clientFrameReceiver.receive();
            LOGGER.trace("received response: {}", recvFrame);

            // get plaintext data
            return recvFrame.getPayload().getRawData();
        } catch (RuntimeException e) {
            // Only runtime exceptions are wrapped; InterruptedException and the declared client
            // exceptions pass through unchanged.
            throw new CslClientIoException("internal error", e);
        }
    }

}
