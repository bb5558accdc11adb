/*
 * Creates UDP server connections that are not yet bound; the caller then connects them.
 */
package com.valmerel.iclc.io.udp.conn.server;

import com.valmerel.iclc.io.udp.conn.SimpleIpNetConnectionSettings;

import java.net.InetSocketAddress;

/**
 * Creates (unconnected) UDP server connections.
 */
public interface IUdpServerConnectionFactory {

	/**
	 * @param connSettings settings whose local address the server binds to
	 */
	IUdpServerConnection createUdpServerConnection(SimpleIpNetConnectionSettings connSettings)
			throws IllegalArgumentException;

	/**
	 * Takes the local bind address directly, without a settings object.
	 */
	IUdpServerConnection createUdpServerConnection(InetSocketAddress localAddress)
			throws IllegalArgumentException;
}
