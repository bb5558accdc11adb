/*
 * Command failure for a device that did not answer in time; it is built only from the command's
 * opcode and a cause.
 */
package com.valmerel.io.simplybt.client.cmd.exception;

import com.valmerel.io.simplybt.core.frame.SbtOpcode;

/**
 * The device did not answer a command within its timeout.
 */
public class SbtClientCmdTimeoutException extends SbtClientCmdException {

    private static final long serialVersionUID = 1L;

    public SbtClientCmdTimeoutException(final SbtOpcode cmdOpcode, final Throwable cause) {
        super(cmdOpcode, cause);
    }
}
