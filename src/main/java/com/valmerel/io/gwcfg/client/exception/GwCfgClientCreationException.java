/*
 * IOException for a GWCFG client component that could not be created, such as a connection; it is
 * built only with a message and a cause.
 */
package com.valmerel.io.gwcfg.client.exception;

import java.io.IOException;

/**
 * <p>
 * A GWCFG client component, e.g. a connection, could not be created.
 * </p>
 */
public class GwCfgClientCreationException
	extends IOException {


	private static final long serialVersionUID = 1L;


	public GwCfgClientCreationException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
