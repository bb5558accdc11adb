/*
 * Separates creating client connections from connecting them; the caller calls connect on the
 * returned object.
 */
package com.valmerel.iclc.io.udp.conn.client;

import com.valmerel.iclc.io.udp.conn.SimpleIpNetConnectionSettings;

/**
 * Creates (unconnected) UDP client connections.
 */
public interface IUdpClientConnectionFactory {

	/**
	 * The settings name the server the client is connected to.
	 */
	IUdpUnicastClientConnection createUdpClientConnection(SimpleIpNetConnectionSettings connSettings)
			throws IllegalArgumentException;

	/**
	 * The returned connection sends packets without a receiver to its broadcast address.
	 */
	IUdpBroadcastClientConnection createUdpClientBroadcastConnection(SimpleIpNetConnectionSettings connSettings)
			throws IllegalArgumentException;
}
