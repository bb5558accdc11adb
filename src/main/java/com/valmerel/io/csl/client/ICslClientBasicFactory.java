/*
 * Supplies the client context, session handler and data channel factory that a CSL client is built
 * from. Both context methods can fail with CslCryptoInitException.
 */
package com.valmerel.io.csl.client;

import com.valmerel.io.csl.client.channel.data.ICslClientDataChannelFactory;
import com.valmerel.io.csl.client.context.CslClientIoConfig;
import com.valmerel.io.csl.client.context.ICslClientContext;
import com.valmerel.io.csl.client.session.ICslClientSessionHandler;
import com.valmerel.io.csl.core.crypto.exception.CslCryptoInitException;

/**
 * Creates the parts of a CSL client.
 */
public interface ICslClientBasicFactory {

	/**
	 * @return a new context with the default configuration
	 */
	ICslClientContext createClientContext() throws CslCryptoInitException;

	/**
	 * @param ioConfig the configuration, or null for the default one
	 */
	ICslClientContext createClientContext(CslClientIoConfig ioConfig) throws CslCryptoInitException;

	ICslClientSessionHandler createSessionHandler();

	ICslClientDataChannelFactory createDataChannelFactory();
}
