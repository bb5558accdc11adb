/*
 * Builds data channels by wrapping the connection, together with the session's data frame codec,
 * in a channel support object. It then hands that object and the session to the plain or the
 * extended channel class. Both methods check their arguments before touching the session, so a
 * null fails with IllegalArgumentException and no channel is created.
 */
package com.valmerel.io.csl.client.channel.data.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.csl.client.channel.core.impl.DefaultCslUnicastClientChannelSupport;
import com.valmerel.io.csl.client.channel.data.ICslClientDataChannelFactory;
import com.valmerel.io.csl.client.channel.data.ICslUnicastClientDataChannel;
import com.valmerel.io.csl.client.channel.data.ICslUnicastClientDataChannelExt;
import com.valmerel.io.csl.client.conn.ICslUnicastClientConnection;
import com.valmerel.io.csl.client.session.ICslClientSession;
import com.valmerel.io.csl.client.session.exception.CslClientSessionInvalidException;

/**
 * Creates data channels that use the session's frame codec over the connection.
 */
public class DefaultCslClientDataChannelFactory implements ICslClientDataChannelFactory {

	@Override
	public ICslUnicastClientDataChannel createChannel(final ICslUnicastClientConnection connection, final ICslClientSession session)
			throws IllegalArgumentException, CslClientSessionInvalidException {
		ArgUtils.assertNotNull(connection);
		ArgUtils.assertNotNull(session);
		// getDataFrameCodec may throw CslClientSessionInvalidException; in that case no support
		// object or channel is created.
		return new DefaultCslUnicastClientDataChannel(
				new DefaultCslUnicastClientChannelSupport(connection, session.getDataFrameCodec()), session);
	}

	@Override
	public ICslUnicastClientDataChannelExt createChannelExt(final ICslUnicastClientConnection connection, final ICslClientSession session)
			throws IllegalArgumentException, CslClientSessionInvalidException {
		ArgUtils.assertNotNull(connection);
		ArgUtils.assertNotNull(session);
		// Same wiring as createChannel; only the channel class differs, which adds the split send
		// and receive.
		return new DefaultCslUnicastClientDataChannelExt(
				new DefaultCslUnicastClientChannelSupport(connection, session.getDataFrameCodec()), session);
	}
}
