package com.valmerel.iclc.io.conn;

import com.valmerel.iclc.io.conn.exception.ConnectFailedException;

/**
 * A connection that can be opened and closed.
 */
public interface IConnection extends IConnectionInfoProvider {

	/**
	 * @throws IllegalStateException if the connection does not allow a connect in its state
	 * @throws ConnectFailedException if the connection could not be opened
	 */
	void connect() throws IllegalStateException, ConnectFailedException;

	/**
	 * Closes the connection; does nothing when it is not connected.
	 */
	void disconnect();
}
