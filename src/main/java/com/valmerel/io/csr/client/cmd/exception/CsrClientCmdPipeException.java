/*
 * Wraps the lower-layer failure as the cause, tagged with the class id and command id of the
 * command being carried; there is no constructor that takes a message.
 */
package com.valmerel.io.csr.client.cmd.exception;

import com.valmerel.io.csr.core.model.protocol.CsrClassId;
import com.valmerel.io.csr.core.model.protocol.CsrCmdId;

/**
 * The lower layer failed to carry a command or its response.
 */
public class CsrClientCmdPipeException extends CsrClientCmdException {

    private static final long serialVersionUID = 1L;

    public CsrClientCmdPipeException(final CsrClassId classId, final CsrCmdId cmdId, final Throwable cause) {
        super(classId, cmdId, cause);
    }
}
