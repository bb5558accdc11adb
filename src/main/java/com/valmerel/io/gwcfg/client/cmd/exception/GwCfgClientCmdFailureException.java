package com.valmerel.io.gwcfg.client.cmd.exception;

import com.valmerel.io.gwcfg.core.cmd.GwCfgCmdError;

/**
 * <p>
 * Exception occurred when executing a GWCFG command and when command
 * execution indicates an error.
 * </p>
 * <p>
 * This exception holds instance of {@link GwCfgCmdError} indicating the
 * error that occurred while task execution.
 * </p>
 *
 */
public class GwCfgClientCmdFailureException
	extends GwCfgClientCmdException {


	// +-----------------------------------------------------------------------+
	// | CONSTANTS
	// +-----------------------------------------------------------------------+


	private static final long serialVersionUID = 1L;


	// +-----------------------------------------------------------------------+
	// | PROPERTIES
	// +-----------------------------------------------------------------------+


	/** The corresponding GWCFG command error */
	private final GwCfgCmdError cmdError;


	// +-----------------------------------------------------------------------+
	// | CONSTRUCTORS
	// +-----------------------------------------------------------------------+


	/**
	 *
	 * <p>
	 * Create a GWCFG client command failure exception with detail message of specified
	 * command error.
	 * </p>
	 * @param cmdName the GWCFG related command name
	 * @param detailMsg an optional detail message explaining the error (can be {@code null})
	 * @param cmdError the corresponding GWCFG command error
	 * @see GwCfgClientCmdException#GwCfgClientCmdException(String, String, Throwable)
	 */
	public GwCfgClientCmdFailureException(
		final String cmdName, final String detailMsg, final GwCfgCmdError cmdError
	) {
		// The detail passed up already carries the error code, so the full message reads "cmd:
		// <name> - ec: <code> (<msg>) - <detail>". This path sets no cause.
		super(cmdName, createDetailedMessage(cmdError, detailMsg));
		this.cmdError = cmdError;
	}

	/**
	 * <p>
	 * Create a GWCFG client command failure exception with detail message of specified
	 * command error.
	 * </p>
	 * @param cmdName the GWCFG related command name
	 * @param cmdError the corresponding GWCFG command error
	 * @see GwCfgClientCmdException#GwCfgClientCmdException(String, String, Throwable)
	 */
	public GwCfgClientCmdFailureException(
		final String cmdName, final GwCfgCmdError cmdError
	) {
		this(cmdName, null, cmdError);
	}

	/**
	 * Returns the corresponding GWCFG command error.
	 * @return the GWCFG command error (can be {@code null})
	 */
	public GwCfgCmdError getCmdError() {
		return this.cmdError;
	}


	// +-----------------------------------------------------------------------+
	// | INTERNALS
	// +-----------------------------------------------------------------------+


	/**
	 * Create detailed message from specified gwcfg command error.
	 * @param cmdError the GWCFG command error
	 * @param detailMsg an optional detail message explaining the error (can be {@code null})
	 * @return the detailed message
	 */
	protected static String createDetailedMessage(
		final GwCfgCmdError cmdError, final String detailMsg
	) {
		// This overloads the parent helper by parameter type. The constructor call resolves here
		// because its first argument is a GwCfgCmdError.
		try {
    		final StringBuilder detailedMsgBuilder = new StringBuilder();
    		detailedMsgBuilder.append("ec: ");
    		if (cmdError != null) {
    			detailedMsgBuilder.append(cmdError.getErrorCode());
    			// The parentheses are added only when the error carries a message.
    			if (cmdError.hasErrorMsg()) {
    				detailedMsgBuilder.append(" (").append(cmdError.getErrorMsg()).append(")");
    			}
    		}
    		else {
    			// A null cmdError still yields a message ("ec: [N/A]"), and getCmdError then
    			// returns null.
    			detailedMsgBuilder.append("[N/A]");
    		}
    		if (detailMsg != null) {
    			detailedMsgBuilder.append(" - ").append(detailMsg);
    		}
    		return detailedMsgBuilder.toString();
		}
		catch (RuntimeException re) {
			// This fallback is the detail message alone, possibly null. The parent helper then
			// appends it after "cmd: <name>" only if it is not null.
			return detailMsg;
		}
	}






}
