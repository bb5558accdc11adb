/*
 * Thrown when a GwCfg command's request cannot be built; it carries the command name along with an
 * optional message and cause.
 */
package com.valmerel.io.gwcfg.client.cmd.exception;

/**
 * <p>
 * The request of a GWCFG command could not be assembled, e.g. its payload failed to encode.
 * </p>
 *
 */
public class GwCfgClientCmdInvalidRequestException
	extends GwCfgClientCmdException {


	private static final long serialVersionUID = 1L;


	/**
	 * @param cmdName the GWCFG command name related to this exception
	 * @param detailMsg the detail message (can be {@code null})
	 * @param cause the cause (can be {@code null})
	 */
	public GwCfgClientCmdInvalidRequestException(
		final String cmdName,
		final String detailMsg, final Throwable cause
	) {
		// Hands the command name, message and cause to GwCfgClientCmdException unchanged.
		super(cmdName, detailMsg, cause);
	}

}
