/*
 * Command failure raised when the channel breaks; it is built only from the command's opcode and
 * the channel's own failure as its cause.
 */
package com.valmerel.io.simplybt.client.cmd.exception;

import com.valmerel.io.simplybt.core.frame.SbtOpcode;

/**
 * The channel failed while a command was sent or its response received.
 */
public class SbtClientCmdPipeException extends SbtClientCmdException {

    private static final long serialVersionUID = 1L;

    public SbtClientCmdPipeException(final SbtOpcode cmdOpcode, final Throwable cause) {
        super(cmdOpcode, cause);
    }
}
