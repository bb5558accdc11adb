/*
 * Base IOException for failed i/o with the GWCFG server; the pipe and timeout exceptions extend
 * it, so catching this type covers both of them.
 */
package com.valmerel.io.gwcfg.client.exception;

import java.io.IOException;

/**
 * <p>
 * Base exception when IO with the GWCFG server failed.
 * </p>
 */
public class GwCfgClientIoException
	extends IOException {


	private static final long serialVersionUID = 1L;


	public GwCfgClientIoException(final String message) {
		super(message);
	}

	public GwCfgClientIoException(final String message, final Throwable cause) {
		super(message, cause);
	}

	public GwCfgClientIoException(final Throwable cause) {
		super(cause);
	}
}
