/*
 * The GWCFG client connection is not, or no longer, connected; this is a NotConnectedException
 * subtype, built with a message and optionally the failure that caused it.
 */
package com.valmerel.io.gwcfg.client.exception;

import com.valmerel.iclc.io.conn.exception.NotConnectedException;

/**
 * <p>
 * The GWCFG client connection is not (or no longer) connected.
 * </p>
 */
public class GwCfgClientNotConnectedException
	extends NotConnectedException {


	private static final long serialVersionUID = 1L;


	public GwCfgClientNotConnectedException(final String message) {
		super(message);
	}

	public GwCfgClientNotConnectedException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
