/*
 * Declares how a data channel is bound to a session over a unicast connection, in two variants.
 * One is a plain channel with combined send and receive; the other is an extended channel that
 * also lets request and response be handled in separate calls.
 */
package com.valmerel.io.csl.client.channel.data;

import com.valmerel.io.csl.client.conn.ICslUnicastClientConnection;
import com.valmerel.io.csl.client.session.ICslClientSession;
import com.valmerel.io.csl.client.session.exception.CslClientSessionInvalidException;

/**
 * Creates data channels of a session over a connection.
 */
public interface ICslClientDataChannelFactory {

	ICslUnicastClientDataChannel createChannel(ICslUnicastClientConnection connection, ICslClientSession session)
			throws IllegalArgumentException, CslClientSessionInvalidException;

	ICslUnicastClientDataChannelExt createChannelExt(ICslUnicastClientConnection connection, ICslClientSession session)
			throws IllegalArgumentException, CslClientSessionInvalidException;
}
