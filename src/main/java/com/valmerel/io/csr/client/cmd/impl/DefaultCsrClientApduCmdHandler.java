/*
 * Runs the APDU class commands for a client. Start and exchange go through the shared command
 * execution strategy, while the F9k response path drives the frame channel directly. In that path
 * the peer sends request frames that each carry one part of the response. Each part is received
 * within a gap timeout, checked against the exchange spec's class and command IDs, and answered
 * with a response frame built from its header. The parts are then concatenated until the data ends
 * with the EOT marker. The F9k path needs a frame channel that implements the extended interface,
 * which isF9kExtensionSupported reports.
 */
package com.valmerel.io.csr.client.cmd.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.ArrayUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csr.client.channel.ICsrClientFrameChannel;
import com.valmerel.io.csr.client.channel.ICsrClientFrameChannelExt;
import com.valmerel.io.csr.client.cmd.ICsrClientApduCmdHandler;
import com.valmerel.io.csr.client.cmd.ICsrClientCmdExecutionStrategy;
import com.valmerel.io.csr.client.cmd.exception.CsrClientCmdException;
import com.valmerel.io.csr.client.cmd.exception.CsrClientCmdInvalidRequestException;
import com.valmerel.io.csr.client.cmd.exception.CsrClientCmdPipeException;
import com.valmerel.io.csr.client.cmd.exception.CsrClientCmdTimeoutException;
import com.valmerel.io.csr.client.conn.ICsrClientConnection;
import com.valmerel.io.csr.client.exception.CsrClientFrameException;
import com.valmerel.io.csr.client.exception.CsrClientIoException;
import com.valmerel.io.csr.client.exception.CsrClientNotConnectedException;
import com.valmerel.io.csr.client.exception.CsrClientTimeoutException;
import com.valmerel.io.csr.core.cmd.classes.apdu.CsrApduClassConstants;
import com.valmerel.io.csr.core.cmd.classes.apdu.ICsrApduClassCmdSpecFactory;
import com.valmerel.io.csr.core.cmd.core.CsrEmpty;
import com.valmerel.io.csr.core.cmd.core.ICsrCmdSpec;
import com.valmerel.io.csr.core.context.ICsrCoreIoContext;
import com.valmerel.io.csr.core.frame.CsrFrame;
import com.valmerel.io.csr.core.frame.CsrHeader;
import com.valmerel.io.csr.core.frame.exception.CsrInvalidRequestFrameException;

import java.util.Arrays;

public class DefaultCsrClientApduCmdHandler implements ICsrClientApduCmdHandler
{
    /*
     * FIELDS
     */


    protected final ICsrClientCmdExecutionStrategy cmdExecutionStrategy;

    /**
     * Both specs are created once from the factory and reused on every call. apduExchangeCmdSpec
     * also supplies the IDs that F9k part frames are checked against.
     */
    protected final ICsrCmdSpec<CsrEmpty, CsrEmpty> apduStartCmdSpec;
    protected final ICsrCmdSpec<UBytes, UBytes> apduExchangeCmdSpec;


    /*
     * CREATION
     */


    public DefaultCsrClientApduCmdHandler(ICsrClientCmdExecutionStrategy cmdExecutionStrategy, ICsrApduClassCmdSpecFactory cmdSpecFactory)
        throws IllegalArgumentException
    {
        super();

        ArgUtils.assertNotNull(cmdExecutionStrategy);
        ArgUtils.assertNotNull(cmdSpecFactory);

        this.cmdExecutionStrategy = cmdExecutionStrategy;

        this.apduStartCmdSpec = cmdSpecFactory.createApduStartCmdSpec();
        this.apduExchangeCmdSpec = cmdSpecFactory.createApduExchangeCmdSpec();
    }


    /*
     * OPERATORS
     */


    @Override
    public ICsrClientCmdExecutionStrategy getCmdExecutionStrategy()
    {
        return this.cmdExecutionStrategy;
    }


    /*
     * CMD IO
     */


    @Override
    public void apduStart()
        throws
        InterruptedException,
        CsrClientNotConnectedException,
        CsrClientCmdException
    {
        // The start spec has CsrEmpty input and output, so the shared instance is passed and the
        // decoded result is discarded.
        this.cmdExecutionStrategy.execAndProcessCmd(this.apduStartCmdSpec, CsrEmpty.INSTANCE);
    }


    @Override
    public UBytes apduExchange(UBytes requestApduData)
        throws
        IllegalArgumentException,
        InterruptedException,
        CsrClientNotConnectedException,
        CsrClientCmdException
    {
        // Null is rejected here even though the strategy only checks the request when the spec
        // declares a request payload.
        ArgUtils.assertNotNull(requestApduData);

        return this.cmdExecutionStrategy.execAndProcessCmd(this.apduExchangeCmdSpec, requestApduData);
    }


    @Override
    public boolean isF9kExtensionSupported() throws CsrClientNotConnectedException
    {
        // Support depends only on the runtime type of the connection's current frame channel.
        // CsrClientNotConnectedException from getFrameChannel passes through.
        ICsrClientConnection connection = this.cmdExecutionStrategy.getConnection();
        ICsrClientFrameChannel frameChannel = connection.getFrameChannel();

        return (frameChannel instanceof ICsrClientFrameChannelExt);
    }


    @Override
    public UBytes apduExchangeF9kResponse(int gapTimeoutMs)
        throws
        IllegalArgumentException,
        InterruptedException,
        CsrClientNotConnectedException,
        CsrClientCmdException
    {
        // The timeout applies to each part rather than to the whole response, so collecting many
        // parts can take longer than gapTimeoutMs.
        ArgUtils.assertUIntNotZero(gapTimeoutMs);

        // The marker is compared with the tail of the accumulated bytes, not of the last part, so
        // a marker split across two parts still ends the loop.
        byte[] clFrameFooter = CsrApduClassConstants.F9K_EOT_MARKER.toArray();
        byte[] apduResponseArray = new byte[] {};

        // collect parts until the response ends with the EOT marker
        do
        {
            UBytes apduResponsePartData = this.apduExchangeF9kResponsePart(gapTimeoutMs);

            apduResponseArray = ArrayUtils.append(apduResponseArray, apduResponsePartData.toArray());
        }
        // The loop continues while the buffer is shorter than the marker or its last bytes differ
        // from the marker. With a marker of length m and n collected bytes, indices n-m to n-1 are
        // compared. The loop ends only on a match or on an exception from a part, such as a gap
        // timeout, and the marker stays in the returned data.
        while ((apduResponseArray.length < clFrameFooter.length)
            || (!Arrays.equals(clFrameFooter,
                               Arrays.copyOfRange(apduResponseArray,
                                                  apduResponseArray.length - clFrameFooter.length,
                                                  apduResponseArray.length))));

        return UBytes.createUnsafe(apduResponseArray);
    }


    @Override
    public UBytes apduExchangeF9kResponsePart(int gapTimeoutMs)
        throws
        IllegalArgumentException,
        InterruptedException,
        CsrClientNotConnectedException,
        CsrClientCmdException
    {
        ArgUtils.assertUIntNotZero(gapTimeoutMs);

        // Part frames are validated against the exchange spec, so every exception thrown here
        // reports its class and command IDs.
        ICsrCmdSpec<UBytes, UBytes> cmdSpec = this.apduExchangeCmdSpec;

        ICsrClientConnection connection = this.cmdExecutionStrategy.getConnection();
        ICsrCoreIoContext coreIoContext = connection.getContext().getCoreIoContext();
        ICsrClientFrameChannelExt frameChannelExt;

        try
        {
            ICsrClientFrameChannel frameChannel = connection.getFrameChannel();

            // A channel lacking the extended interface makes cast throw ClassCastException, which
            // is reported as not connected.
            frameChannelExt = ICsrClientFrameChannelExt.class.cast(frameChannel);
        }
        catch (ClassCastException e)
        {
            throw new CsrClientNotConnectedException("ext. frame channel not enabled", e);
        }

        // receive with header validation

        CsrFrame requestFrame;

        try
        {
            // Timeout and frame errors get their own command exceptions, and any other
            // CsrClientIoException becomes a pipe exception. A frame error counts as an invalid
            // request here because the incoming frame is a request from the peer.
            requestFrame = frameChannelExt.receive(gapTimeoutMs);
        }
        catch (CsrClientTimeoutException e)
        {
            throw new CsrClientCmdTimeoutException(cmdSpec.getClassId(), cmdSpec.getCmdId(), e);
        }
        catch (CsrClientFrameException e)
        {
            throw new CsrClientCmdInvalidRequestException(cmdSpec.getClassId(), cmdSpec.getCmdId(), e);
        }
        catch (CsrClientIoException e)
        {
            throw new CsrClientCmdPipeException(cmdSpec.getClassId(), cmdSpec.getCmdId(), e);
        }

        // The frame is checked before it is acknowledged. A frame with a wrong flag or ID is
        // therefore never answered, and the call fails with CsrClientCmdInvalidRequestException.
        this.doCheckCsrRequestFrame(cmdSpec, requestFrame.getHeader());

        // send ok

        CsrFrame responseFrame = coreIoContext.getResponseFrameFactory().createResponse(requestFrame.getHeader());

        try
        {
            // If this send fails, the already received part is not returned, because the pipe
            // exception replaces the result.
            frameChannelExt.send(responseFrame);
        }
        catch (CsrClientIoException e)
        {
            throw new CsrClientCmdPipeException(cmdSpec.getClassId(), cmdSpec.getCmdId(), e);
        }

        // Returns this part's payload unchanged; apduExchangeF9kResponse does the concatenation.
        return requestFrame.getPayloadData();
    }


    /*
     * CHECKERS
     */


    protected void doCheckCsrRequestFrame(ICsrCmdSpec<?, ?> cmdSpec, CsrHeader requestHeader)
        throws
        IllegalArgumentException,
        CsrClientCmdInvalidRequestException
    {
        // Checks run in this order: response flag, error flag, class ID, command ID. The first
        // failure is thrown as CsrInvalidRequestFrameException and rewrapped with the expected
        // spec's IDs, so callers see a single exception type.
        ArgUtils.assertNotNull(requestHeader);

        try
        {
            // not response

            if (requestHeader.isResponse())
            {
                throw new CsrInvalidRequestFrameException("response header flag set");
            }

            // not error

            if (requestHeader.isError())
            {
                throw new CsrInvalidRequestFrameException("error header flag set");
            }

            // enforce classID

            ICsrCmdSpec<?, ?> expectedCmdSpec = cmdSpec;

            if (!expectedCmdSpec.getClassId().equals(requestHeader.getClassId()))
            {
                // The message shows the received ID, while the wrapping exception carries the
                // expected one.
                throw new CsrInvalidRequestFrameException("classID mismatch - got: " + requestHeader.getClassId());
            }

            // enforce cmdID

            if (!expectedCmdSpec.getCmdId().equals(requestHeader.getCmdId()))
            {
                throw new CsrInvalidRequestFrameException("cmdID mismatch - got: " + requestHeader.getCmdId());
            }
        }
        catch (CsrInvalidRequestFrameException e)
        {
            throw new CsrClientCmdInvalidRequestException(cmdSpec.getClassId(), cmdSpec.getCmdId(), e);
        }
    }
}
