/*
 * Specialises the lost-connection exception for UDP, so callers catching NotConnectedException
 * also catch it.
 */
package com.valmerel.iclc.io.udp.conn.exception;

import com.valmerel.iclc.io.conn.exception.NotConnectedException;

/**
 * The UDP socket is not open (anymore).
 */
public class UdpNotConnectedException extends NotConnectedException {

	/**
	 * Fixed serial version for the serializable exception.
	 */
	private static final long serialVersionUID = 1L;

	public UdpNotConnectedException() {
		super();
	}

	public UdpNotConnectedException(final String message) {
		super(message);
	}

	public UdpNotConnectedException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
