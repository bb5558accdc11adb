/*
 * The GWCFG server sent no answer in time; a GwCfgClientIoException subtype, built from either a
 * message or a cause.
 */
package com.valmerel.io.gwcfg.client.exception;

/**
 * <p>
 * The GWCFG server did not answer within the given time.
 * </p>
 */
public class GwCfgClientTimeoutException
	extends GwCfgClientIoException {


	private static final long serialVersionUID = 1L;


	public GwCfgClientTimeoutException(final String message) {
		super(message);
	}

	public GwCfgClientTimeoutException(final Throwable cause) {
		super(cause);
	}
}
