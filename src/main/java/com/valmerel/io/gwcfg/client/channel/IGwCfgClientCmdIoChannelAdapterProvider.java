package com.valmerel.io.gwcfg.client.channel;

import com.valmerel.iclc.io.conn.IConnection;
import com.valmerel.io.gwcfg.client.conn.GwCfgClientEpAddress;
import com.valmerel.io.gwcfg.client.context.IGwCfgClientContext;

import java.io.IOException;

/**
 * Opens and closes GwCfg command channels on a connected lower-layer connection of the type it
 * supports.
 */
public interface IGwCfgClientCmdIoChannelAdapterProvider {

    /**
     * Returns whether this provider can open channels on connections of the given class.
     *
     * @param clazz the lower-layer connection class, cannot be {@code null}
     * @return {@code true} if supported
     * @throws IllegalArgumentException if the class is {@code null}
     */
    boolean isSupported(Class<?> clazz) throws IllegalArgumentException;

    /**
     * Opens a command channel on the connected lower-layer connection.
     *
     * @param context the GwCfg client context, cannot be {@code null}
     * @param connection the lower-layer connection, cannot be {@code null}
     * @return the channel
     * @throws IllegalArgumentException if an argument is invalid or the connection unsupported
     * @throws InterruptedException if interrupted while opening
     * @throws IOException if opening failed
     */
    IGwCfgClientCmdIoChannel create(IGwCfgClientContext context, IConnection connection)
            throws IllegalArgumentException, InterruptedException, IOException;

    /**
     * Returns the local endpoint address of a channel created by this provider.
     */
    GwCfgClientEpAddress getLocalEpAddress(IGwCfgClientCmdIoChannel channel, IConnection connection)
            throws IllegalArgumentException, IOException;

    /**
     * Returns the remote endpoint address of a channel created by this provider.
     */
    GwCfgClientEpAddress getRemoteEpAddress(IGwCfgClientCmdIoChannel channel, IConnection connection)
            throws IllegalArgumentException, IOException;

    /**
     * Closes a channel created by this provider; the lower-layer connection stays open.
     */
    void dispose(IGwCfgClientCmdIoChannel channel, IConnection connection)
            throws IllegalArgumentException, InterruptedException, IOException;
}
