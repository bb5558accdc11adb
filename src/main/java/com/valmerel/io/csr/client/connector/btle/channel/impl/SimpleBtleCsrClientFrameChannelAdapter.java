/*
 * Performs one request/response exchange per call over a raw transfer handler, on behalf of the
 * frame-channel base class. doSendReceiveRawFrameData sends the frame, sets the receive timeout to
 * the response timeout plus baseIoTimeout, then waits in receive. Transport failures are
 * translated into CSR client exceptions, and a missing or empty reply is reported as a timeout.
 * The receive timeout is reset on every call, so an earlier setting does not carry over.
 */
package com.valmerel.io.csr.client.connector.btle.channel.impl;

import com.valmerel.iclc.io.conn.exception.NotConnectedException;
import com.valmerel.iclc.io.transfer.raw.IRawDataTransferHandler;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csr.client.channel.impl.AbstractSimpleCsrClientFrameChannel;
import com.valmerel.io.csr.client.exception.CsrClientIoException;
import com.valmerel.io.csr.client.exception.CsrClientNotConnectedException;
import com.valmerel.io.csr.client.exception.CsrClientPipeException;
import com.valmerel.io.csr.client.exception.CsrClientTimeoutException;
import com.valmerel.io.csr.client.session.ICsrClientSession;

import java.io.IOException;

public class SimpleBtleCsrClientFrameChannelAdapter extends AbstractSimpleCsrClientFrameChannel {

    protected final IRawDataTransferHandler rawDataTransferHandler;
    protected final int baseIoTimeout;

    public SimpleBtleCsrClientFrameChannelAdapter(ICsrClientSession session, IRawDataTransferHandler rawDataTransferHandler, int baseIoTimeout) throws IllegalArgumentException {
        super(session);
        ArgUtils.assertNotNull(rawDataTransferHandler);
        ArgUtils.assertUIntNotZero(baseIoTimeout);
        this.rawDataTransferHandler = rawDataTransferHandler;
        this.baseIoTimeout = baseIoTimeout;
    }

    @Override
    protected UBytes doSendReceiveRawFrameData(UBytes frameData, int responseTimeout) throws IllegalArgumentException, InterruptedException, CsrClientNotConnectedException, CsrClientIoException {
        ArgUtils.assertNotNull(frameData);
        ArgUtils.assertUInt(responseTimeout);

        UBytes response;
        try {
            this.rawDataTransferHandler.send(frameData);
            // Example: a responseTimeout of 1000 and a baseIoTimeout of 500 give a receive timeout
            // of 1500; it is set after send, so it governs only the receive.
            this.rawDataTransferHandler.setReceiveTimeout(responseTimeout+baseIoTimeout);
            response = this.rawDataTransferHandler.receive();
        }catch (NotConnectedException e) {
            throw new CsrClientNotConnectedException(e);
        } catch (IOException e) {
            throw new CsrClientPipeException(e);
        } catch(RuntimeException e) {
            throw new CsrClientIoException("internal error", e);
        }
        // A null or zero-length reply counts as no answer in time; this check sits outside the
        // try, so the timeout exception is not rewrapped by the handlers above.
        if(response==null || response.length()==0){
            throw new CsrClientTimeoutException();
        }
        return response;
    }

}
