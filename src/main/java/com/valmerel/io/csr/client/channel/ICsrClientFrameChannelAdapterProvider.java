package com.valmerel.io.csr.client.channel;

import com.valmerel.iclc.io.conn.IConnection;
import com.valmerel.io.csr.client.context.ICsrClientContext;

import java.io.IOException;

/**
 * Opens and closes CSR frame channels on a connected lower-layer connection of the type it
 * supports.
 */
public interface ICsrClientFrameChannelAdapterProvider {

    /**
     * @return {@code true} if this provider can open channels on connections of the given class
     */
    boolean isSupported(Class<?> connType) throws IllegalArgumentException;

    /**
     * Opens a frame channel on the connected lower-layer connection.
     */
    ICsrClientFrameChannel create(ICsrClientContext context, IConnection connection)
            throws IllegalArgumentException, InterruptedException, IOException;

    /**
     * Closes a channel created by this provider; the lower-layer connection stays open.
     */
    void dispose(ICsrClientFrameChannel channel, IConnection connection)
            throws IllegalArgumentException, InterruptedException, IOException;
}
