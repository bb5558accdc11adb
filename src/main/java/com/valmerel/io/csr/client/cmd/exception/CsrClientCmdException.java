/*
 * Wraps a command-level I/O failure together with the protocol class ID and command ID of the
 * command that failed. Every constructor ends in the four-argument one. That constructor formats
 * the message through createDetailedMessage before handing it to the superclass, so the IDs appear
 * in getMessage() even when the caller passes only a cause.
 */
package com.valmerel.io.csr.client.cmd.exception;

import com.valmerel.io.csr.client.exception.CsrClientIoException;
import com.valmerel.io.csr.core.model.protocol.CsrClassId;
import com.valmerel.io.csr.core.model.protocol.CsrCmdId;

public class CsrClientCmdException extends CsrClientIoException
{
    private static final long serialVersionUID = 1L;


    private final CsrClassId classId;
    private final CsrCmdId cmdId;


    public CsrClientCmdException(CsrClassId classId, CsrCmdId cmdId, Throwable cause)
    {
        this(classId, cmdId, null, cause);
    }


    public CsrClientCmdException(CsrClassId classId, CsrCmdId cmdId, String message)
    {
        this(classId, cmdId, message, null);
    }


    public CsrClientCmdException(CsrClassId classId, CsrCmdId cmdId, String message, Throwable cause)
    {
        // The detailed message has to be built inside the super() call, which must come before the
        // fields are assigned. A null message still produces the ID block.
        super(createDetailedMessage(classId, cmdId, message), cause);

        this.classId = classId;
        this.cmdId = cmdId;
    }


    public CsrClassId getClassId()
    {
        return this.classId;
    }


    public CsrCmdId getCmdId()
    {
        return this.cmdId;
    }


    /**
     * Builds "<message> - CsrCmd: [classID: X; cmdID: Y]". The prefix and " - " are dropped when
     * message is null, and a missing ID prints as NULL. For example, message "timeout" with a null
     * classId gives "timeout - CsrCmd: [classID: NULL; cmdID: ...]". If an ID's toString throws a
     * RuntimeException, the plain message, possibly null, is returned instead.
     */
    protected static String createDetailedMessage(CsrClassId classId, CsrCmdId cmdId, String message)
    {
        try
        {
            StringBuilder stringBuilder = new StringBuilder();

            if (message != null)
            {
                stringBuilder.append(message);
                stringBuilder.append(" - ");
            }

            String classIdString = classId == null ? "NULL" : classId.toString();
            String cmdIdString = cmdId != null ? cmdId.toString() : "NULL";

            stringBuilder.append("CsrCmd: [classID: ");
            stringBuilder.append(classIdString);
            stringBuilder.append("; cmdID: ");
            stringBuilder.append(cmdIdString);
            stringBuilder.append("]");

            return stringBuilder.toString();
        }
        catch (RuntimeException e)
        {
            return message;
        }
    }
}
