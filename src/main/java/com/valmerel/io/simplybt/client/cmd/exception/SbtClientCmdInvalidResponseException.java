/*
 * Command failure for a response that is wrong or cannot be decoded, built from the command's
 * opcode plus a cause, a message, or both.
 */
package com.valmerel.io.simplybt.client.cmd.exception;

import com.valmerel.io.simplybt.core.frame.SbtOpcode;

/**
 * The response to a command is not the expected one or its payload could not be decoded.
 */
public class SbtClientCmdInvalidResponseException extends SbtClientCmdException {

    private static final long serialVersionUID = 1L;

    public SbtClientCmdInvalidResponseException(final SbtOpcode cmdOpcode, final Throwable cause) {
        super(cmdOpcode, cause);
    }

    /**
     * For a rejected response that has no underlying exception to carry as its cause.
     */
    public SbtClientCmdInvalidResponseException(final SbtOpcode cmdOpcode, final String message) {
        super(cmdOpcode, message);
    }

    public SbtClientCmdInvalidResponseException(final SbtOpcode cmdOpcode, final String message, final Throwable cause) {
        super(cmdOpcode, message, cause);
    }
}
