/*
 * Exception for a failed connect of the GWCFG client connection; it is a ConnectFailedException
 * and is always built with a message and a cause.
 */
package com.valmerel.io.gwcfg.client.exception;

import com.valmerel.iclc.io.conn.exception.ConnectFailedException;

/**
 * <p>
 * Connecting the GWCFG client connection failed.
 * </p>
 */
public class GwCfgClientConnectFailedException
	extends ConnectFailedException {


	private static final long serialVersionUID = 1L;


	public GwCfgClientConnectFailedException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
