/*
 * Signals that a GwCfg command's response arrived but could not be turned into a result; it keeps
 * the command name with an optional message and cause.
 */
package com.valmerel.io.gwcfg.client.cmd.exception;

/**
 * <p>
 * The response of a GWCFG command could not be read, e.g. its payload failed to decode.
 * </p>
 *
 */
public class GwCfgClientCmdInvalidResponseException
	extends GwCfgClientCmdException {


	private static final long serialVersionUID = 1L;


	/**
	 * @param cmdName the GWCFG command name related to this exception
	 * @param detailMsg the detail message (can be {@code null})
	 * @param cause the cause (can be {@code null})
	 */
	public GwCfgClientCmdInvalidResponseException(
		final String cmdName,
		final String detailMsg, final Throwable cause
	) {
		// Passes all three values straight to GwCfgClientCmdException.
		super(cmdName, detailMsg, cause);
	}

}
