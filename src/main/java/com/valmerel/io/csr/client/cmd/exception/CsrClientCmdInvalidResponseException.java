/*
 * Records which command, by class id and command id, got the bad response, and keeps the
 * underlying decode or validation failure as the cause.
 */
package com.valmerel.io.csr.client.cmd.exception;

import com.valmerel.io.csr.core.model.protocol.CsrClassId;
import com.valmerel.io.csr.core.model.protocol.CsrCmdId;

/**
 * The response of a command is not valid, or its payload could not be decoded.
 */
public class CsrClientCmdInvalidResponseException extends CsrClientCmdException {

    private static final long serialVersionUID = 1L;

    /**
     * The two constructors differ only in whether a message of their own is given.
     */
    public CsrClientCmdInvalidResponseException(final CsrClassId classId, final CsrCmdId cmdId, final Throwable cause) {
        super(classId, cmdId, cause);
    }

    public CsrClientCmdInvalidResponseException(final CsrClassId classId, final CsrCmdId cmdId, final String message, final Throwable cause) {
        super(classId, cmdId, message, cause);
    }
}
