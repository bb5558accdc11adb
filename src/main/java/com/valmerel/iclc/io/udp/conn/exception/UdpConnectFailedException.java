/*
 * Specialises the generic connect failure so callers can catch UDP socket setup problems apart
 * from other connection kinds.
 */
package com.valmerel.iclc.io.udp.conn.exception;

import com.valmerel.iclc.io.conn.exception.ConnectFailedException;

/**
 * A UDP socket could not be opened, bound or connected.
 */
public class UdpConnectFailedException extends ConnectFailedException {

	/**
	 * Fixed serial version for the serializable exception.
	 */
	private static final long serialVersionUID = 1L;

	public UdpConnectFailedException(final String message) {
		super(message);
	}

	public UdpConnectFailedException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
