/*
 * Failure of the channel to the GWCFG server, such as a lower-layer i/o error or an unreadable
 * reply; a GwCfgClientIoException subtype, built with a cause.
 */
package com.valmerel.io.gwcfg.client.exception;

/**
 * <p>
 * The channel to the GWCFG server failed, e.g. a lower-layer i/o error or a reply that could not be read.
 * </p>
 */
public class GwCfgClientPipeException
	extends GwCfgClientIoException {


	private static final long serialVersionUID = 1L;


	public GwCfgClientPipeException(final String message, final Throwable cause) {
		super(message, cause);
	}

	public GwCfgClientPipeException(final Throwable cause) {
		super(cause);
	}
}
