/*
 * Opens client sessions on a connection and closes them. The unicast overloads run a handshake
 * with the server, so they can block, be interrupted or find the connection down, and they declare
 * InterruptedException and CslClientNotConnectedException for that. Any handshake failure arrives
 * as a CslClientSessionInitException, whose step index tells how far the handshake got. Closing a
 * session needs the unicast connection because it also informs the server, and I/O failures there
 * surface as CslClientIoException.
 */
package com.valmerel.io.csl.client.session;

import com.valmerel.io.csl.client.conn.ICslBroadcastClientConnection;
import com.valmerel.io.csl.client.conn.ICslUnicastClientConnection;
import com.valmerel.io.csl.client.exception.CslClientIoException;
import com.valmerel.io.csl.client.exception.CslClientNotConnectedException;
import com.valmerel.io.csl.client.session.exception.CslClientSessionInitException;
import com.valmerel.io.csl.core.crypto.CslCryptoSystemID;

/**
 * Starts and ends client sessions. A unicast session is agreed with the server in a handshake; the
 * broadcast session needs none. The attachment becomes the session's lower-layer session.
 */
public interface ICslClientSessionHandler {

	/**
	 * Needs no server round trip, hence no InterruptedException or CslClientNotConnectedException;
	 * a setup failure still comes as CslClientSessionInitException.
	 */
	ICslClientSession startSession(ICslBroadcastClientConnection connection) throws IllegalArgumentException, CslClientSessionInitException;

	ICslClientSession startSession(ICslBroadcastClientConnection connection, Object attachment)
			throws IllegalArgumentException, CslClientSessionInitException;

	/**
	 * Starts a session of the default crypto system.
	 */
	ICslClientSession startSession(ICslUnicastClientConnection connection)
			throws IllegalArgumentException, InterruptedException, CslClientNotConnectedException, CslClientSessionInitException;

	ICslClientSession startSession(ICslUnicastClientConnection connection, Object attachment)
			throws IllegalArgumentException, InterruptedException, CslClientNotConnectedException, CslClientSessionInitException;

	/**
	 * Names the crypto system that the session request asks for. CslCryptoSystemID.BASE is never
	 * carried by a session request.
	 */
	ICslClientSession startSession(ICslUnicastClientConnection connection, CslCryptoSystemID cryptoSystemId)
			throws IllegalArgumentException, InterruptedException, CslClientNotConnectedException, CslClientSessionInitException;

	/**
	 * @param cryptoSystemId the crypto system, or null for the default one
	 */
	ICslClientSession startSession(ICslUnicastClientConnection connection, CslCryptoSystemID cryptoSystemId, Object attachment)
			throws IllegalArgumentException, InterruptedException, CslClientNotConnectedException, CslClientSessionInitException;

	/**
	 * Closes a valid session at the server and invalidates it.
	 *
	 * @return false if the session was already invalid
	 */
	boolean invalidateSession(ICslUnicastClientConnection connection, ICslClientSession session)
			throws IllegalArgumentException, InterruptedException, CslClientNotConnectedException, CslClientIoException;
}
