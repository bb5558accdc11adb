/*
 * Sends one data request over a broadcast channel and collects every matching response that
 * arrives within a time window, turning the sent request and each received frame into raw packets.
 * sendReceive builds the request frame with the inherited createRequestFrame and sends it through
 * the dispatcher from the channel support. It then sets the frame receiver to accept only DATA
 * frames that carry the request's session id and transaction number. The caller's output list gets
 * the sent packet first, then one raw packet per matching response. The caller's error list is
 * passed straight to the frame receiver.
 */
package com.valmerel.io.csl.client.channel.data.impl;

import com.valmerel.iclc.io.transfer.IPacket;
import com.valmerel.iclc.io.transfer.raw.IRawPacket;
import com.valmerel.iclc.io.transfer.raw.IRawPacketFactory;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csl.client.channel.core.ICslBroadcastClientChannelSupport;
import com.valmerel.io.csl.client.channel.core.ICslBroadcastClientFrameDispatcher;
import com.valmerel.io.csl.client.channel.core.ICslBroadcastClientFrameReceiver;
import com.valmerel.io.csl.client.channel.data.ICslBroadcastClientDataChannel;
import com.valmerel.io.csl.client.context.CslClientIoSettings;
import com.valmerel.io.csl.client.exception.CslClientIoException;
import com.valmerel.io.csl.client.exception.CslClientNotConnectedException;
import com.valmerel.io.csl.client.session.ICslClientSession;
import com.valmerel.io.csl.core.frame.CslCipheredFrame;
import com.valmerel.io.csl.core.frame.CslFrame;
import com.valmerel.io.csl.core.frame.CslFrameHeader;
import com.valmerel.io.csl.core.frame.ECslFrameType;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultCslBroadcastClientDataChannel extends AbstractCslClientDataChannel
        implements ICslBroadcastClientDataChannel {

    private static final Logger LOGGER = LoggerFactory.getLogger(DefaultCslBroadcastClientDataChannel.class);

    private final ICslBroadcastClientChannelSupport channelSupport;
    private final IRawPacketFactory rawPacketFactory;

    public DefaultCslBroadcastClientDataChannel(ICslBroadcastClientChannelSupport channelSupport,
                                                ICslClientSession session, IRawPacketFactory rawPacketFactory) throws IllegalArgumentException {
        // The session goes to the superclass, which supplies createRequestFrame and the client I/O
        // settings used by sendReceive.
        super(session);
        ArgUtils.assertNotNull(rawPacketFactory);
        this.channelSupport = channelSupport;
        this.rawPacketFactory = rawPacketFactory;
    }

    @Override
    public IRawPacketFactory getPacketFactory() {
        // Callers get the same factory instance that builds every raw packet this channel returns,
        // for both the sent request and the responses.
        return rawPacketFactory;
    }

    @Override
    public void sendReceive(UBytes requestData, int recvExtraTimeout,
                            List<IRawPacket> receivedRawPackets,
                            List<IPacket<Exception>> errorPackets)
            throws IllegalArgumentException, InterruptedException, CslClientNotConnectedException,
            CslClientIoException {
        ArgUtils.assertNotNull(requestData);
        // Unlike the unicast channels' assertUInt checks, this assertion also rejects zero, so
        // some extra receive time is always required on top of the broadcast period.
        ArgUtils.assertUIntNotZero(recvExtraTimeout);
        ArgUtils.assertNotNull(receivedRawPackets);
        try {
            // send
            ICslBroadcastClientFrameDispatcher clientFrameDispatcher = channelSupport.getFrameDispatcher();
            ICslBroadcastClientFrameReceiver clientFrameReceiver = channelSupport.getFrameReceiver();
            CslFrame requestFrame = createRequestFrame(requestData);
            LOGGER.trace("sending data request: {}", requestFrame);
            // The returned packet records the addresses and timestamp of the actual transmission;
            // these are reused below, but the raw packet gets the plaintext requestData, not the
            // ciphered frame.
            IPacket<CslCipheredFrame> sentPacket = clientFrameDispatcher.send(requestFrame);
            LOGGER.trace("sent frame...");
            IRawPacket rawSentPacket = rawPacketFactory.createPacket(
                    sentPacket.getSenderAddress(), sentPacket.getReceiverAddress(),
                    sentPacket.getTimestamp(), requestData);
            // The sent request is added before any response, so in the caller's list it comes
            // ahead of every response from this call.
            receivedRawPackets.add(rawSentPacket);
            CslClientIoSettings clientIoSettings = getClientIoSettings();
            // The receive window is the broadcast period plus the caller's extra time; for
            // example, a period of 2000 and an extra of 500 give 2500 in the settings' units.
            int timeout = clientIoSettings.getBroadcastPeriod() + recvExtraTimeout;
            clientFrameReceiver.setRecvTimeout(timeout);
            // The receiver comes from the channel support and may still hold expectations from an
            // earlier call, so the frame type, session id and transaction number are all set anew
            // here.
            clientFrameReceiver.setExpFrameType(ECslFrameType.DATA);
            CslFrameHeader requestFrameHeader = requestFrame.getHeader();
            clientFrameReceiver.setExpSessionId(requestFrameHeader.getSessionId());
            clientFrameReceiver.setExpTaNumber(requestFrameHeader.getTaNumber());
            List<IPacket<CslFrame>> recvFrameResponses = new ArrayList<>();
            // If no response matches, the list stays empty and receivedRawPackets holds only the
            // sent request packet.
            clientFrameReceiver.receive(recvFrameResponses, errorPackets);
            int numRecvFrameResponses = recvFrameResponses.size();
            LOGGER.trace("received {} response(s)", numRecvFrameResponses);
            for (IPacket<CslFrame> recvFrameResponse : recvFrameResponses) {
                CslFrame recvFrame = recvFrameResponse.getPayload();
                // Each raw packet keeps the response frame's addresses and timestamp but carries
                // the frame payload's raw data rather than the frame itself.
                IRawPacket rawRecvPacket = rawPacketFactory.createPacket(
                        recvFrameResponse.getSenderAddress(),
                        recvFrameResponse.getReceiverAddress(),
                        recvFrameResponse.getTimestamp(),
                        recvFrame.getPayload().getRawData());
                receivedRawPackets.add(rawRecvPacket);
            }
        } catch (RuntimeException e) {
            // Any unchecked exception from the dispatcher, the receiver or the packet factory is
            // wrapped as CslClientIoException. InterruptedException and the declared client
            // exceptions pass through unchanged.
            throw new CslClientIoException("internal error", e);
        }
    }
}
