/*
 * Exception for a command that did not complete, carrying the command's opcode and putting it in
 * front of the message.
 */
package com.valmerel.io.simplybt.client.cmd.exception;

import com.valmerel.io.simplybt.client.exception.SbtClientIoException;
import com.valmerel.io.simplybt.core.frame.SbtOpcode;

public class SbtClientCmdException extends SbtClientIoException {

	//
	// constants
	//

	private static final long serialVersionUID = 1L;

	//
	// members
	//

	private final SbtOpcode cmdOpcode;

	//
	// static
	//

	protected static String createDetailedMessage(SbtOpcode cmdOpcode, String message) {

		// Builds "opcode: X - message", or just "opcode: X" when message is null; if building
		// throws at runtime, the bare message is used so the constructor still succeeds.
		try {
			StringBuilder sb = new StringBuilder();

			sb.append("opcode: ").append(cmdOpcode);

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

	public SbtClientCmdException(SbtOpcode cmdOpcode, Throwable cause) {

		this(cmdOpcode, null, cause);
	}

	public SbtClientCmdException(SbtOpcode cmdOpcode, String message) {

		this(cmdOpcode, message, null);
	}

	public SbtClientCmdException(SbtOpcode cmdOpcode, String message, Throwable cause) {

		super(

				createDetailedMessage(cmdOpcode, message),

				cause);

		this.cmdOpcode = cmdOpcode;
	}

	//
	// accessors / mutators
	//

	public SbtOpcode getCmdOpcode() {
		return cmdOpcode;
	}

}
