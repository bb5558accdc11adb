/*
 * Gives access to the sending and collecting halves of broadcast frame I/O.
 */
package com.valmerel.io.csl.client.channel.core;

/**
 * Frame I/O of the broadcast session.
 */
public interface ICslBroadcastClientChannelSupport {

	ICslBroadcastClientFrameDispatcher getFrameDispatcher();

	ICslBroadcastClientFrameReceiver getFrameReceiver();
}
