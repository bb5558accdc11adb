/*
 * Builds CSR frame channels for BTLE-SLIP client connections. isSupported accepts any class
 * assignable to IBtleSlipClientConnection, and create rejects other connection instances before
 * handing off to doCreate. doCreate first sets the connection's transfer handler to accept frames
 * up to maxFrameSize. It then builds a non-secure session whose payload limit is derived from the
 * context and that same frame size. Both are wrapped, together with baseIoTimeout, in a
 * SimpleBtleCsrClientFrameChannelAdapter. dispose only checks its arguments and releases nothing.
 */
package com.valmerel.io.csr.client.connector.btle.channel.impl;

import com.valmerel.iclc.io.conn.IConnection;
import com.valmerel.iclc.io.transfer.raw.IRawDataTransferHandler;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.btle.api.IBtleSlipClientConnection;
import com.valmerel.io.btle.api.IBtleSlipClientDataTransferHandler;
import com.valmerel.io.csr.client.channel.ICsrClientFrameChannel;
import com.valmerel.io.csr.client.channel.ICsrClientFrameChannelAdapterProvider;
import com.valmerel.io.csr.client.context.ICsrClientContext;
import com.valmerel.io.csr.client.session.ICsrClientSession;
import com.valmerel.io.csr.client.session.impl.SimpleCsrClientSession;

import java.io.IOException;

public class DefaultBtleCsrClientFrameChannelAdapterProvider implements ICsrClientFrameChannelAdapterProvider {

    /**
     * Added to every response timeout by the adapter when it sets the handler's receive timeout.
     */
    protected final int baseIoTimeout;
    /**
     * Serves both as the transfer handler's maximum receive size and as the basis for the
     * session's maximum payload size.
     */
    protected final int maxFrameSize;

    public DefaultBtleCsrClientFrameChannelAdapterProvider(int baseIoTimeout, int maxFrameSize) throws IllegalArgumentException{
        super();
        ArgUtils.assertUIntNotZero(baseIoTimeout);
        ArgUtils.assertUIntNotZero(maxFrameSize);
        this.baseIoTimeout = baseIoTimeout;
        this.maxFrameSize = maxFrameSize;
    }

    public int getBaseIoTimeout() {
        return baseIoTimeout;
    }

    public int getMaxFrameSize() {
        return maxFrameSize;
    }

    @Override
    public boolean isSupported(Class<?> connType) throws IllegalArgumentException {
        ArgUtils.assertNotNull(connType);
        // isAssignableFrom also accepts subinterfaces and implementing classes, so any connection
        // type implementing the interface counts as supported.
        return IBtleSlipClientConnection.class.isAssignableFrom(connType);
    }

    @Override
    public ICsrClientFrameChannel create(ICsrClientContext context, IConnection connection) throws IllegalArgumentException, InterruptedException, IOException {
        ArgUtils.assertNotNull(connection);
        // Repeats the isSupported check on the instance, so a caller who skipped isSupported gets
        // IllegalArgumentException instead of a ClassCastException on the cast below.
        if(!(connection instanceof IBtleSlipClientConnection)){
            throw new IllegalArgumentException("unsupported connection: "+connection.getClass().toString());
        }
        return doCreate(context, (IBtleSlipClientConnection)connection);
    }

    protected ICsrClientFrameChannel doCreate(ICsrClientContext context, IBtleSlipClientConnection connection) throws InterruptedException, IOException{
        // The handler is configured before the session is built, so a failure in
        // getTransferHandler or setMaxReceiveSize stops creation before any session exists.
        IRawDataTransferHandler rawDataTransferHandler = doCreateRawDataTransferHandler(this.maxFrameSize, connection);
        ICsrClientSession session = doCreateSession(context);
        return new SimpleBtleCsrClientFrameChannelAdapter(session, rawDataTransferHandler, this.baseIoTimeout);
    }

    protected ICsrClientSession doCreateSession(ICsrClientContext context) throws IllegalArgumentException{
        ArgUtils.assertNotNull(context);
        // The payload limit comes from SimpleCsrClientSession's calculation on the context and
        // frame size, rather than being set to maxFrameSize directly.
        int maxPayloadSz = SimpleCsrClientSession.calcMaxPayloadSize(context, this.maxFrameSize);
        SimpleCsrClientSession.Builder builder = new SimpleCsrClientSession.Builder(context).setMaxPayloadSize(maxPayloadSz)
                                                                     .setSecure(false);
        return builder.build();
    }

    @Override
    public void dispose(ICsrClientFrameChannel channel, IConnection connection) throws IllegalArgumentException, InterruptedException, IOException {
        ArgUtils.assertNotNull(channel);
        ArgUtils.assertNotNull(connection);
        //nothing to do
    }

    protected IRawDataTransferHandler doCreateRawDataTransferHandler(int frameSize, IBtleSlipClientConnection connection) throws IllegalArgumentException, IOException{
        // The connection's own handler is returned as the raw handler, once its maximum receive
        // size has been set to the frame size.
        IBtleSlipClientDataTransferHandler transferHandler = connection.getTransferHandler();
        transferHandler.setMaxReceiveSize(frameSize);
        return transferHandler;
    }

}
