/*
 * Signals a GwCfg command that got no answer in time; unlike its siblings, it carries no detail
 * message, only the command name and a cause.
 */
package com.valmerel.io.gwcfg.client.cmd.exception;

/**
 * <p>
 * The GWCFG server did not answer a command within the command timeout.
 * </p>
 *
 */
public class GwCfgClientCmdTimeoutException
	extends GwCfgClientCmdException {


	private static final long serialVersionUID = 1L;


	/**
	 * @param cmdName the GWCFG command name related to this exception
	 * @param cause the cause (can be {@code null})
	 */
	public GwCfgClientCmdTimeoutException(
		final String cmdName, final Throwable cause
	) {
		super(cmdName, cause);
	}

}
