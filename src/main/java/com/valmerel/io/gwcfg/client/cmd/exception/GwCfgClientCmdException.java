package com.valmerel.io.gwcfg.client.cmd.exception;

import com.valmerel.io.gwcfg.client.exception.GwCfgClientIoException;

/**
 * <p>
 * Base command exception when IO with GWCFG server failed.
 * </p>
 *
 */
public class GwCfgClientCmdException
	extends GwCfgClientIoException {


	// +-----------------------------------------------------------------------+
	// | CONSTANTS
	// +-----------------------------------------------------------------------+


	private static final long serialVersionUID = 1L;


	// +-----------------------------------------------------------------------+
	// | PROPERTIES
	// +-----------------------------------------------------------------------+


	/** The GWCFG related command name */
	private final String cmdName;


	// +-----------------------------------------------------------------------+
	// | CONSTRUCTORS
	// +-----------------------------------------------------------------------+


	/**
	 * <p>
	 * Create a {@link GwCfgClientCmdException} with specified command name and cause.
	 * </p>
	 * @param cmdName the GWCFG command name related to this exception
	 * @param cause the cause of this exception
	 * @see #GwCfgClientCmdException(String, String, Throwable)
	 */
	public GwCfgClientCmdException(
		final String cmdName, final Throwable cause
	) {
		// With no detail message, the exception message is just "cmd: <name>".
		this(cmdName, null, cause);
	}

	/**
	 * <p>
	 * Create a {@link GwCfgClientCmdException} with specified command name and detail message.
	 * </p>
	 * @param cmdName the GWCFG command name related to this exception
	 * @param detailMsg the detail message
	 *        (appended to the command name in {@link #getMessage()})
	 * @see #GwCfgClientCmdException(String, String, Throwable)
	 */
	public GwCfgClientCmdException(
		final String cmdName, final String detailMsg
	) {
		// No cause is recorded here, so getCause() returns null.
		this(cmdName, detailMsg, null);
	}


	/**
	 * <p>
	 * Create a {@link GwCfgClientCmdException} with specified command name, detail message and cause.
	 * </p>
	 * <p>
	 * The message of this exception is built from the command name and,
	 * if not {@code null}, the detail message.
	 * </p>
	 * @param cmdName the GWCFG command name related to this exception
	 * @param detailMsg the detail message (can be {@code null})
	 * @param cause the cause (which is saved for later retrieval by the
	 *        {@link #getCause()} method). (A {@code null} value is permitted
	 *        if the cause of the exception is nonexistent or unknown.)
	 */
	public GwCfgClientCmdException(
		final String cmdName,
		final String detailMsg, final Throwable cause
	) {
		// The message has to be ready before super() runs, which is why it is built by a static
		// helper. For example, cmdName "X" with detailMsg "timeout" gives "cmd: X - timeout".
		super(createDetailedMessage(cmdName, detailMsg), cause);
		this.cmdName = cmdName;
	}


	// +-----------------------------------------------------------------------+
	// | CONTEXT
	// +-----------------------------------------------------------------------+

	/**
	 * Returns the related GWCFG command name.
	 * @return the GWCFG command name.
	 */
	public String getCmdName() {
		return this.cmdName;
	}


	// +-----------------------------------------------------------------------+
	// | INTERNALS
	// +-----------------------------------------------------------------------+

	/**
	 * Create detailed message from specified command name and detail message.
	 * @param cmdName the GWCFG command name related to this exception
	 * @param detailMsg the detail message
	 * @return the detailed message
	 */
	protected static String createDetailedMessage(
		final String cmdName, final String detailMsg
	) {
		try {
    		final StringBuilder detailedMsgBuilder = new StringBuilder();
    		// A null cmdName is appended as the text "null" and does not fail.
    		detailedMsgBuilder.append("cmd: ").append(cmdName);
    		if (detailMsg != null) {
    			detailedMsgBuilder.append(" - ").append(detailMsg);
    		}
    		return detailedMsgBuilder.toString();
		}
		catch (RuntimeException re) {
			// This fallback returns the detail message alone, which may be null, leaving the
			// exception without a message.
			return detailMsg;
		}
	}







}
