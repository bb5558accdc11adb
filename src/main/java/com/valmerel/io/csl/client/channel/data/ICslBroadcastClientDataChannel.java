/*
 * Declares the broadcast exchange: one request goes out to every server in a single call. The
 * caller passes two lists for the call to fill. The first gets the sent request followed by each
 * response's data, and the second gets the responses that failed, so one call sorts out successes
 * and failures.
 */
package com.valmerel.io.csl.client.channel.data;

import com.valmerel.iclc.io.transfer.IPacket;
import com.valmerel.iclc.io.transfer.raw.IRawPacket;
import com.valmerel.iclc.io.transfer.raw.IRawPacketFactory;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csl.client.exception.CslClientIoException;
import com.valmerel.io.csl.client.exception.CslClientNotConnectedException;

import java.util.List;

/**
 * Sends a request to every server and collects their responses.
 */
public interface ICslBroadcastClientDataChannel {

	IRawPacketFactory getPacketFactory();

	/**
	 * @param receivedRawPackets receives the sent request first, then each response's data
	 * @param errorPackets receives the responses that failed
	 */
	void sendReceive(UBytes requestData, int recvExtraTimeout, List<IRawPacket> receivedRawPackets,
			List<IPacket<Exception>> errorPackets)
			throws IllegalArgumentException, InterruptedException, CslClientNotConnectedException, CslClientIoException;
}
