/*
 * Wraps UDP socket failures as an IOException, so they pass through the handler methods that
 * already declare IOException.
 */
package com.valmerel.iclc.io.udp.exception;

import java.io.IOException;

/**
 * I/O failure of a UDP socket.
 */
public class UdpIOException extends IOException {

	/**
	 * Fixed serial version for the serializable exception.
	 */
	private static final long serialVersionUID = 1L;

	public UdpIOException(final String message) {
		super(message);
	}

	public UdpIOException(final Throwable cause) {
		super(cause);
	}

	public UdpIOException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
