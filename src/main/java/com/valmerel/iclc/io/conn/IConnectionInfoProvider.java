/*
 * Lets code inspect a connection without being able to open or close it. Calling
 * getLowerLayerConnectionInfo repeatedly walks down a stack of layered connections until it
 * returns null.
 */
package com.valmerel.iclc.io.conn;

import com.valmerel.iclc.io.conn.address.IEpAddress;
import com.valmerel.iclc.io.conn.exception.NotConnectedException;

/**
 * Read-only view of a connection: its state, its end points and the connection it is stacked on.
 */
public interface IConnectionInfoProvider {

	boolean isConnected();

	IEpAddress getLocalAddress() throws NotConnectedException;

	IEpAddress getRemoteAddress() throws NotConnectedException;

	/**
	 * @return the connection this one is stacked on, or <code>null</code> at the lowest layer
	 */
	IConnectionInfoProvider getLowerLayerConnectionInfo();
}
