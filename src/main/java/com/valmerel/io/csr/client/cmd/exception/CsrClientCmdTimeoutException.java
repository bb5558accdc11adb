/*
 * Only a constructor with a cause argument exists, so each instance holds the class id and command
 * id of the unanswered command plus whatever failure was passed in.
 */
package com.valmerel.io.csr.client.cmd.exception;

import com.valmerel.io.csr.core.model.protocol.CsrClassId;
import com.valmerel.io.csr.core.model.protocol.CsrCmdId;

/**
 * The device did not answer a command within its timeout.
 */
public class CsrClientCmdTimeoutException extends CsrClientCmdException {

    private static final long serialVersionUID = 1L;

    public CsrClientCmdTimeoutException(final CsrClassId classId, final CsrCmdId cmdId, final Throwable cause) {
        super(classId, cmdId, cause);
    }
}
