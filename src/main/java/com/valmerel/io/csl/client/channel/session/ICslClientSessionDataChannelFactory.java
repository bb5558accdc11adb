package com.valmerel.io.csl.client.channel.session;

import com.valmerel.io.csl.client.conn.ICslUnicastClientConnection;
import com.valmerel.io.csl.core.crypto.session.ICslCryptoSession;
import com.valmerel.io.csl.core.crypto.session.exception.CslCryptoSessionInvalidException;

/**
 * Creates session data channels over a connection.
 */
public interface ICslClientSessionDataChannelFactory {

	/**
	 * @return a channel in the context's base crypto session, which carries handshakes
	 */
	ICslUnicastClientSessionDataChannel createChannel(ICslUnicastClientConnection connection)
			throws IllegalArgumentException, CslCryptoSessionInvalidException;

	/**
	 * @return a channel in the given crypto session
	 */
	ICslUnicastClientSessionDataChannel createChannel(ICslCryptoSession cryptoSession, ICslUnicastClientConnection connection)
			throws IllegalArgumentException, CslCryptoSessionInvalidException;
}
