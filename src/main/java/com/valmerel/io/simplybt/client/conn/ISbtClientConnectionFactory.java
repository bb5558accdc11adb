/*
 * Factory interface that builds one client connection from a shared context and device data of
 * type S.
 */
package com.valmerel.io.simplybt.client.conn;

import com.valmerel.io.simplybt.client.context.ISbtClientContext;
import com.valmerel.io.simplybt.client.exception.SbtClientCreationException;

/**
 * Creates client connections to the device that the data describes (e.g. a Bluetooth device).
 *
 * @param <S> type of the data that names the device
 */
public interface ISbtClientConnectionFactory<S> {

	/**
	 * Creation failures are reported as SbtClientCreationException and bad arguments as
	 * IllegalArgumentException.
	 */
	ISbtClientConnection createClientConnection(ISbtClientContext context, S data)
			throws IllegalArgumentException, SbtClientCreationException;
}
