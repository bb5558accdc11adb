package com.valmerel.io.csl.client.conn;

import com.valmerel.io.csl.client.context.ICslClientContext;
import com.valmerel.io.csl.client.exception.CslClientCreationException;

/**
 * Creates CSL client connections from the lower layer's connection settings.
 *
 * @param <S> the type of the lower layer's connection settings
 */
public interface ICslClientConnectionFactory<S> {

	/**
	 * @return a new connection, not yet connected
	 */
	ICslUnicastClientConnection createUnicastClientConnection(ICslClientContext context, S settings)
			throws IllegalArgumentException, CslClientCreationException;
}
