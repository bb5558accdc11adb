/*
 * Gives access to the sending and receiving halves of one session's frame I/O.
 */
package com.valmerel.io.csl.client.channel.core;

/**
 * Frame I/O of one session over a unicast connection.
 */
public interface ICslUnicastClientChannelSupport {

	ICslUnicastClientFrameDispatcher getFrameDispatcher();

	ICslUnicastClientFrameReceiver getFrameReceiver();
}
