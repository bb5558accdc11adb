/*
 * Executes one request/response command over a client connection. The request payload is encoded
 * into a frame, a timeout is chosen from the command's timeout level, and the frame is sent on the
 * frame channel while waiting for the answer. The peer's error code is then raised, or the
 * response payload is decoded. Codec and channel exceptions are each rewrapped into a command
 * exception that carries the spec's class and command IDs. The connection is fixed at
 * construction, but its frame channel and context are looked up again on every call.
 */
package com.valmerel.io.csr.client.cmd.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csr.client.channel.ICsrClientFrameChannel;
import com.valmerel.io.csr.client.cmd.ICsrClientCmdExecutionStrategy;
import com.valmerel.io.csr.client.cmd.exception.CsrClientCmdException;
import com.valmerel.io.csr.client.cmd.exception.CsrClientCmdFailureException;
import com.valmerel.io.csr.client.cmd.exception.CsrClientCmdInvalidRequestException;
import com.valmerel.io.csr.client.cmd.exception.CsrClientCmdInvalidResponseException;
import com.valmerel.io.csr.client.cmd.exception.CsrClientCmdPipeException;
import com.valmerel.io.csr.client.cmd.exception.CsrClientCmdTimeoutException;
import com.valmerel.io.csr.client.conn.ICsrClientConnection;
import com.valmerel.io.csr.client.context.ICsrClientContext;
import com.valmerel.io.csr.client.exception.CsrClientFrameException;
import com.valmerel.io.csr.client.exception.CsrClientIoException;
import com.valmerel.io.csr.client.exception.CsrClientNotConnectedException;
import com.valmerel.io.csr.client.exception.CsrClientTimeoutException;
import com.valmerel.io.csr.client.session.ICsrClientSession;
import com.valmerel.io.csr.core.cmd.core.ECsrCmdTimeoutLevel;
import com.valmerel.io.csr.core.cmd.core.ICsrCmdSpec;
import com.valmerel.io.csr.core.context.ICsrCoreIoContext;
import com.valmerel.io.csr.core.frame.CsrFrame;
import com.valmerel.io.csr.core.frame.codec.ICsrErrorCodeCodec;
import com.valmerel.io.csr.core.model.protocol.CsrErrorCode;

public class DefaultCsrClientCmdExecutionStrategy implements ICsrClientCmdExecutionStrategy
{
    /*
     * FIELDS
     */


    protected final ICsrClientConnection connection;


    /*
     * CREATION
     */


    public DefaultCsrClientCmdExecutionStrategy(ICsrClientConnection connection) throws IllegalArgumentException
    {
        super();

        ArgUtils.assertNotNull(connection);

        this.connection = connection;
    }


    /*
     * OPERATORS
     */


    @Override
    public ICsrClientConnection getConnection()
    {
        return this.connection;
    }


    @Override
    public ICsrClientSession getSession() throws CsrClientNotConnectedException
    {
        // The session is read through the frame channel the connection holds at call time.
        // CsrClientNotConnectedException from getFrameChannel passes through.
        ICsrClientFrameChannel frameChannel = this.connection.getFrameChannel();

        return frameChannel.getSession();
    }


    /*
     * FUNCTIONS
     */


    @Override
    public <I, O> O execAndProcessCmd(ICsrCmdSpec<I, O> cmdSpec, I cmdRequest)
        throws
        IllegalArgumentException,
        InterruptedException,
        CsrClientNotConnectedException,
        CsrClientCmdException
    {
        ArgUtils.assertNotNull(cmdSpec);

        // The request may be null only for specs without a request payload, in which case
        // doAssembleRequestFrame never reads it.
        if (cmdSpec.hasRequestPayload())
        {
            ArgUtils.assertNotNull(cmdRequest);
        }

        // send/recv

        ICsrClientFrameChannel frameChannel = this.connection.getFrameChannel();
        ICsrClientContext context = this.connection.getContext();
        ICsrCoreIoContext coreContext = context.getCoreIoContext();
        CsrFrame requestFrame;
        CsrFrame responseFrame;

        try
        {
            // RuntimeExceptions are rewrapped along with CodecException, including an
            // IllegalArgumentException from the helper's own check. A bad request object therefore
            // surfaces as CsrClientCmdInvalidRequestException rather than an unchecked error.
            requestFrame = this.doAssembleRequestFrame(coreContext, cmdSpec, cmdRequest);
        }
        catch (CodecException | RuntimeException e)
        {
            throw new CsrClientCmdInvalidRequestException(cmdSpec.getClassId(),
                                                           cmdSpec.getCmdId(),
                                                           "failed to assemble request",
                                                           e);
        }

        // determine cmd-timeout

        ECsrCmdTimeoutLevel timeoutLevel = cmdSpec.getCmdTimeoutLevel();
        // The timeout comes from the context's command I/O settings for the spec's level, so
        // commands with the same level share one timeout value.
        int cmdTimeout = context.getCmdIoSettings().getCmdTimeout(timeoutLevel);

        // execute

        try
        {
            // A frame exception here is reported as an invalid response, while the F9k receive
            // path treats the same exception as an invalid request. Any other CsrClientIoException
            // becomes a pipe exception.
            responseFrame = frameChannel.sendReceive(requestFrame, cmdTimeout);
        }
        catch (CsrClientTimeoutException e)
        {
            throw new CsrClientCmdTimeoutException(cmdSpec.getClassId(), cmdSpec.getCmdId(), e);
        }
        catch (CsrClientFrameException e)
        {
            throw new CsrClientCmdInvalidResponseException(cmdSpec.getClassId(), cmdSpec.getCmdId(), e);
        }
        catch (CsrClientIoException e)
        {
            throw new CsrClientCmdPipeException(cmdSpec.getClassId(), cmdSpec.getCmdId(), e);
        }

        // check error code

        this.doCheckResponseErrorCode(cmdSpec, responseFrame);

        // decode cmd-response

        return this.doDecodeResponsePayload(cmdSpec, responseFrame);
    }


    /*
     * HELPERS
     */


    protected <I, O> CsrFrame doAssembleRequestFrame(ICsrCoreIoContext coreContext,
                                                     ICsrCmdSpec<I, O> cmdSpec,
                                                     I cmdRequest)
        throws
        IllegalArgumentException,
        CodecException
    {
        // Without a request payload the frame gets UBytes.EMPTY and cmdRequest is ignored. With
        // one, the spec's codec encodes it, and a CodecException propagates to execAndProcessCmd.
        ArgUtils.assertNotNull(cmdSpec);

        UBytes requestPayloadData = UBytes.EMPTY;

        if (cmdSpec.hasRequestPayload())
        {
            // createUnsafe wraps the codec's result as is.
            byte[] payloadDataArray = cmdSpec.getRequestPayloadCodec().encode(cmdRequest);

            requestPayloadData = UBytes.createUnsafe(payloadDataArray);
        }

        return coreContext.getRequestFrameFactory()
                          .createRequest(cmdSpec.getClassId(), cmdSpec.getCmdId(), requestPayloadData);
    }


    protected <I, O> O doDecodeResponsePayload(ICsrCmdSpec<I, O> cmdSpec, CsrFrame responseFrame)
        throws
        CsrClientCmdInvalidResponseException
    {
        ArgUtils.assertNotNull(cmdSpec);

        // Specs without a response payload return null without reading the frame's payload.
        if (!cmdSpec.hasResponsePayload())
        {
            return null;
        }

        try
        {
            // Only CodecException is rewrapped here, so unlike during assembly, runtime exceptions
            // from the decoder pass through unchanged.
            return cmdSpec.getResponsePayloadCodec().decode(responseFrame.getPayloadData());
        }
        catch (CodecException e)
        {
            throw new CsrClientCmdInvalidResponseException(cmdSpec.getClassId(),
                                                           cmdSpec.getCmdId(),
                                                           "invalid response payload",
                                                           e);
        }
    }


    protected <I, O> void doCheckResponseErrorCode(ICsrCmdSpec<I, O> cmdSpec, CsrFrame responseFrame)
        throws
        CsrClientCmdFailureException,
        CsrClientCmdInvalidResponseException
    {
        // This check runs before decoding in execAndProcessCmd because an error frame's payload
        // holds an encoded error code rather than a response. A frame without the error flag
        // returns silently. A frame with the flag always ends in an exception:
        // CsrClientCmdFailureException with the decoded code, or an invalid-response exception if
        // the code cannot be decoded.
        ArgUtils.assertNotNull(responseFrame);

        if (!responseFrame.getHeader().isError())
        {
            return;
        }

        // The error code codec comes from the command's class spec, so every command of a class
        // decodes error payloads the same way.
        ICsrErrorCodeCodec errorCodeCodec = cmdSpec.getClassSpec().getErrorCodeCodec();

        CsrErrorCode errorCode;

        try
        {
            errorCode = errorCodeCodec.decode(responseFrame.getPayloadData());
        }
        catch (CodecException e)
        {
            throw new CsrClientCmdInvalidResponseException(cmdSpec.getClassId(),
                                                           cmdSpec.getCmdId(),
                                                           "error code decoding failed",
                                                           e);
        }

        throw new CsrClientCmdFailureException(cmdSpec.getClassId(), cmdSpec.getCmdId(), errorCode);
    }
}
