/*
 * Sends one session frame at a time; the replies are taken through the matching unicast frame
 * receiver.
 */
package com.valmerel.io.csl.client.channel.core;

import com.valmerel.io.csl.client.exception.CslClientIoException;
import com.valmerel.io.csl.client.exception.CslClientNotConnectedException;
import com.valmerel.io.csl.core.frame.CslFrame;

/**
 * Sends the frames of one session to the server.
 */
public interface ICslUnicastClientFrameDispatcher {

	void send(CslFrame frame) throws IllegalArgumentException, CslClientNotConnectedException, CslClientIoException;
}
