/*
 * Command exception for a reply whose status reports an error, carrying that status alongside the
 * opcode.
 */
package com.valmerel.io.simplybt.client.cmd.exception;

import com.valmerel.io.simplybt.core.frame.SbtOpcode;
import com.valmerel.io.simplybt.core.frame.SbtStatus;

public class SbtClientCmdFailureException extends SbtClientCmdException {

	//
	// constants
	//

	private static final long serialVersionUID = 1L;

	//
	// members
	//

	private final SbtStatus cmdStatus;

	//
	// static
	//

	protected static String createDetailedMessage(SbtStatus cmdStatus, String message) {

		// Gives "sc: S - message", or "sc: S" without a message; the superclass then adds the
		// opcode, so the final text reads "opcode: O - sc: S - message".
		try {
			StringBuilder sb = new StringBuilder();

			sb.append("sc: ").append(cmdStatus);

			if (message != null) {
				sb.append(" - ").append(message);
			}

			return sb.toString();

		} catch (RuntimeException e) {
			return message;
		}
	}

	//
	// ctor
	//

	public SbtClientCmdFailureException(SbtOpcode cmdOpcode, String message, SbtStatus cmdStatus) {

		super(

				cmdOpcode,

				createDetailedMessage(cmdStatus, message));

		this.cmdStatus = cmdStatus;
	}

	public SbtClientCmdFailureException(SbtOpcode cmdOpcode, SbtStatus cmdStatus) {

		this(cmdOpcode, null, cmdStatus);
	}

	//
	// accessors / mutators
	//

	public SbtStatus getCmdStatus() {
		return cmdStatus;
	}

}
