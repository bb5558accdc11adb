/*
 * Records the class id and command id of the command whose request failed, and passes both to
 * CsrClientCmdException together with the cause and, optionally, a message.
 */
package com.valmerel.io.csr.client.cmd.exception;

import com.valmerel.io.csr.core.model.protocol.CsrClassId;
import com.valmerel.io.csr.core.model.protocol.CsrCmdId;

/**
 * The request of a command could not be built or sent, or a frame received as a request
 * is not a valid request of the command.
 */
public class CsrClientCmdInvalidRequestException extends CsrClientCmdException {

    private static final long serialVersionUID = 1L;

    /**
     * Without a message of its own, the text is left to the superclass constructor.
     */
    public CsrClientCmdInvalidRequestException(final CsrClassId classId, final CsrCmdId cmdId, final Throwable cause) {
        super(classId, cmdId, cause);
    }

    public CsrClientCmdInvalidRequestException(final CsrClassId classId, final CsrCmdId cmdId, final String message, final Throwable cause) {
        super(classId, cmdId, message, cause);
    }
}
