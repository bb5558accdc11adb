/*
 * Builds session data channels from a crypto session's frame codec and frame factory over a
 * connection. The one-argument form finds the base crypto session by going from the connection's
 * context through the core I/O context to the core crypto context. It then delegates to the
 * two-argument form, so both paths wire channels the same way.
 */
package com.valmerel.io.csl.client.channel.session.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.csl.client.channel.core.impl.DefaultCslUnicastClientChannelSupport;
import com.valmerel.io.csl.client.channel.session.ICslClientSessionDataChannelFactory;
import com.valmerel.io.csl.client.channel.session.ICslUnicastClientSessionDataChannel;
import com.valmerel.io.csl.client.conn.ICslUnicastClientConnection;
import com.valmerel.io.csl.core.crypto.session.ICslCryptoSession;
import com.valmerel.io.csl.core.crypto.session.exception.CslCryptoSessionInvalidException;

/**
 * Creates session data channels that use the crypto session's codec and frame factory.
 */
public class DefaultCslClientSessionDataChannelFactory implements ICslClientSessionDataChannelFactory {

	@Override
	public ICslUnicastClientSessionDataChannel createChannel(final ICslUnicastClientConnection connection)
			throws IllegalArgumentException, CslCryptoSessionInvalidException {
		ArgUtils.assertNotNull(connection);
		// The connection is checked first because the base crypto session is looked up through it.
		return createChannel(connection.getContext().getCoreIoContext().getCoreCryptoContext().getBaseCryptoSession(), connection);
	}

	@Override
	public ICslUnicastClientSessionDataChannel createChannel(final ICslCryptoSession cryptoSession,
			final ICslUnicastClientConnection connection) throws IllegalArgumentException, CslCryptoSessionInvalidException {
		ArgUtils.assertNotNull(cryptoSession);
		ArgUtils.assertNotNull(connection);
		// The codec goes into the support object that moves frames over the connection. The client
		// context and the crypto session's frame factory are passed to the channel alongside it.
		return new DefaultCslUnicastClientSessionDataChannel(
				new DefaultCslUnicastClientChannelSupport(connection, cryptoSession.getFrameCodec()),
				connection.getContext(), cryptoSession.getFrameFactory());
	}
}
