/*
 * Signals that the channel broke during a GwCfg command, either while sending or while awaiting
 * the response; the command name stays attached for the caller.
 */
package com.valmerel.io.gwcfg.client.cmd.exception;

/**
 * <p>
 * The channel failed while a GWCFG command was sent or its response awaited.
 * </p>
 *
 */
public class GwCfgClientCmdPipeException
	extends GwCfgClientCmdException {


	private static final long serialVersionUID = 1L;


	/**
	 * @param cmdName the GWCFG command name related to this exception
	 * @param detailMsg the detail message (can be {@code null})
	 * @param cause the cause (can be {@code null})
	 */
	public GwCfgClientCmdPipeException(
		final String cmdName,
		final String detailMsg, final Throwable cause
	) {
		// All arguments go to the base class as given.
		super(cmdName, detailMsg, cause);
	}

}
