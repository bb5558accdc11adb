/*
 * Collects responses during one receive window. The setters fix the window and what a response
 * must match, and receive fills the two lists passed in.
 */
package com.valmerel.io.csl.client.channel.core;

import com.valmerel.iclc.io.transfer.IPacket;
import com.valmerel.io.csl.client.exception.CslClientIoException;
import com.valmerel.io.csl.client.exception.CslClientNotConnectedException;
import com.valmerel.io.csl.core.frame.CslFrame;
import com.valmerel.io.csl.core.frame.CslSessionID;
import com.valmerel.io.csl.core.frame.CslTaNumber;
import com.valmerel.io.csl.core.frame.ECslFrameType;

import java.util.List;

/**
 * Collects the responses of several servers over one receive window.
 */
public interface ICslBroadcastClientFrameReceiver {

	/**
	 * Sets the window that receive waits out in full, so it also sets how long each call blocks.
	 */
	void setRecvTimeout(int recvTimeout) throws IllegalArgumentException;

	void setExpFrameType(ECslFrameType expFrameType) throws IllegalArgumentException;

	void setExpSessionId(CslSessionID expSessionId);

	void setExpTaNumber(CslTaNumber expTaNumber);

	/**
	 * Waits the whole receive window, adding matching responses to {@code responses} and packets that
	 * failed to decode, with their error, to {@code errors}.
	 */
	void receive(List<IPacket<CslFrame>> responses, List<IPacket<Exception>> errors)
			throws InterruptedException, CslClientNotConnectedException, CslClientIoException;
}
