/*
 * Declares a client connection that, once connected, exposes a context, local and remote endpoint
 * addresses and a command I/O channel. The address and channel getters throw a not-connected
 * exception, and connect may also throw IllegalStateException.
 */
package com.valmerel.io.gwcfg.client.conn;

import com.valmerel.iclc.io.conn.IConnection;
import com.valmerel.io.gwcfg.client.channel.IGwCfgClientCmdIoChannel;
import com.valmerel.io.gwcfg.client.context.IGwCfgClientContext;
import com.valmerel.io.gwcfg.client.exception.GwCfgClientConnectFailedException;
import com.valmerel.io.gwcfg.client.exception.GwCfgClientNotConnectedException;

public interface IGwCfgClientConnection extends IConnection {

	GwCfgClientEpAddress getLocalAddress() throws GwCfgClientNotConnectedException;
	
	GwCfgClientEpAddress getRemoteAddress() throws GwCfgClientNotConnectedException;
	
	IGwCfgClientCmdIoChannel getCmdIoChannel() throws GwCfgClientNotConnectedException;
	
	IGwCfgClientContext getContext();
	
	@Override
	void connect() throws IllegalStateException, GwCfgClientConnectFailedException;

	/**
	 * Re-establishes the connection; unlike connect, it declares only the connect-failed exception
	 * and no IllegalStateException.
	 */
	void reconnect() throws GwCfgClientConnectFailedException;

}
