package com.valmerel.iclc.io.udp.transfer;

import com.valmerel.iclc.io.transfer.raw.IRawPacketTransferHandler;

/**
 * Raw packet transfer over a UDP socket; packet addresses hold InetSocketAddress details.
 */
public interface IUdpPacketTransferHandler extends IRawPacketTransferHandler {
}
