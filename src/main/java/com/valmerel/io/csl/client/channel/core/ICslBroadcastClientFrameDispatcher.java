package com.valmerel.io.csl.client.channel.core;

import com.valmerel.iclc.io.transfer.IPacket;
import com.valmerel.io.csl.client.exception.CslClientIoException;
import com.valmerel.io.csl.client.exception.CslClientNotConnectedException;
import com.valmerel.io.csl.core.frame.CslCipheredFrame;
import com.valmerel.io.csl.core.frame.CslFrame;

/**
 * Sends frames of the broadcast session to every server.
 */
public interface ICslBroadcastClientFrameDispatcher {

	/**
	 * @return the packet as sent, with its endpoints and timestamp
	 */
	IPacket<CslCipheredFrame> send(CslFrame frame) throws IllegalArgumentException, CslClientNotConnectedException, CslClientIoException;
}
