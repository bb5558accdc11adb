/*
 * Signals that the peer answered a command with an error, and carries the decoded error code next
 * to the inherited class and command IDs. The message is built in two stages: this class appends
 * the code, then the parent constructor appends the ID block. The final text reads "message -
 * (code) - CsrCmd: [...]", or "(code) - CsrCmd: [...]" when there is no message.
 */
package com.valmerel.io.csr.client.cmd.exception;

import com.valmerel.io.csr.core.model.protocol.CsrClassId;
import com.valmerel.io.csr.core.model.protocol.CsrCmdId;
import com.valmerel.io.csr.core.model.protocol.CsrErrorCode;

public class CsrClientCmdFailureException extends CsrClientCmdException
{
    private static final long serialVersionUID = 1L;


    private final CsrErrorCode errorCode;


    public CsrClientCmdFailureException(CsrClassId classId, CsrCmdId cmdId, String message, CsrErrorCode errorCode)
    {
        // The two-argument createDetailedMessage below is the one called here, not the parent's
        // three-argument one. Its result becomes the message that the parent decorates further.
        super(classId, cmdId, createDetailedMessage(errorCode, message));

        this.errorCode = errorCode;
    }


    public CsrClientCmdFailureException(CsrClassId classId, CsrCmdId cmdId, CsrErrorCode errorCode)
    {
        this(classId, cmdId, null, errorCode);
    }


    public CsrErrorCode getErrorCode()
    {
        return this.errorCode;
    }


    /**
     * Returns message unchanged when errorCode is null. Otherwise it returns "(code)", with
     * "message - " in front when a message is given. If building the text throws a
     * RuntimeException, the plain message is returned.
     */
    protected static String createDetailedMessage(CsrErrorCode errorCode, String message)
    {
        if (errorCode == null)
        {
            return message;
        }

        try
        {
            StringBuilder stringBuilder = new StringBuilder();

            if (message != null)
            {
                stringBuilder.append(message);
                stringBuilder.append(" - ");
            }

            stringBuilder.append("(").append(errorCode).append(")");

            return stringBuilder.toString();
        }
        catch (RuntimeException e)
        {
            return message;
        }
    }
}
