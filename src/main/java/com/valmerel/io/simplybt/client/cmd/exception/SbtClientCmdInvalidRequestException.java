/*
 * Command failure for a request that could not be built; both constructors need the command's
 * opcode and a cause.
 */
package com.valmerel.io.simplybt.client.cmd.exception;

import com.valmerel.io.simplybt.core.frame.SbtOpcode;

/**
 * The request of a command could not be built, e.g. its payload could not be encoded.
 */
public class SbtClientCmdInvalidRequestException extends SbtClientCmdException {

    private static final long serialVersionUID = 1L;

    public SbtClientCmdInvalidRequestException(final SbtOpcode cmdOpcode, final Throwable cause) {
        super(cmdOpcode, cause);
    }

    /**
     * Adds a message to the opcode and cause.
     */
    public SbtClientCmdInvalidRequestException(final SbtOpcode cmdOpcode, final String message, final Throwable cause) {
        super(cmdOpcode, message, cause);
    }
}
