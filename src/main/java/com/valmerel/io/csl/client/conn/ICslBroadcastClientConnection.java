/*
 * Declares a connection that addresses every server reachable over a broadcast transport and
 * exposes the client context it shares with its users.
 */
package com.valmerel.io.csl.client.conn;

import com.valmerel.iclc.io.conn.IConnection;
import com.valmerel.io.csl.client.context.ICslClientContext;

/**
 * CSL connection that addresses every server reachable over a broadcast transport.
 */
public interface ICslBroadcastClientConnection extends IConnection {

	ICslClientContext getContext();
}
