/*
 * Declares a CSL connection to one server on top of a lower-layer connection. Frames move only
 * through the transfer handler, and getTransferHandler fails with CslClientNotConnectedException
 * when there is none. So callers connect first and fetch the handler for each exchange rather than
 * keeping it.
 */
package com.valmerel.io.csl.client.conn;

import com.valmerel.iclc.io.conn.IConnection;
import com.valmerel.io.csl.client.context.ICslClientContext;
import com.valmerel.io.csl.client.conn.transfer.ICslClientCipheredFrameDataTransferHandler;
import com.valmerel.io.csl.client.exception.CslClientConnectFailedException;
import com.valmerel.io.csl.client.exception.CslClientNotConnectedException;

/**
 * CSL connection to one server, stacked on a lower-layer connection.
 */
public interface ICslUnicastClientConnection extends IConnection {

	ICslClientContext getContext();

	/**
	 * Narrows the failure to CslClientConnectFailedException, so connect errors keep the CSL type.
	 */
	@Override
	void connect() throws IllegalStateException, CslClientConnectFailedException;

	/**
	 * @return the frame transfer of the current connection
	 */
	ICslClientCipheredFrameDataTransferHandler getTransferHandler() throws CslClientNotConnectedException;
}
