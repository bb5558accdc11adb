package com.valmerel.io.simplybt.client.channel;

import com.valmerel.iclc.io.conn.IConnection;
import com.valmerel.io.simplybt.client.conn.SbtClientEpAddress;
import com.valmerel.io.simplybt.client.context.ISbtClientContext;

import java.io.IOException;

/**
 * Opens and closes SBT frame channels on a connected lower-layer connection of the type it
 * supports.
 */
public interface ISbtClientFrameChannelAdapterProvider {

    /**
     * @return {@code true} if this provider can open channels on connections of the given class
     */
    boolean isSupported(Class<?> conn) throws IllegalArgumentException;

    /**
     * Opens a frame channel on the connected lower-layer connection.
     */
    ISbtClientFrameChannel create(ISbtClientContext context, IConnection lowerLayerConnection)
            throws IllegalArgumentException, InterruptedException, IOException;

    /**
     * Returns the local endpoint address of a channel created by this provider.
     */
    SbtClientEpAddress getLocalEpAddress(ISbtClientFrameChannel frameChannel, IConnection connection)
            throws IllegalArgumentException, IOException;

    /**
     * Returns the remote endpoint address of a channel created by this provider.
     */
    SbtClientEpAddress getRemoteEpAddress(ISbtClientFrameChannel frameChannel, IConnection connection)
            throws IllegalArgumentException, IOException;

    /**
     * Closes a channel created by this provider; the lower-layer connection stays open.
     */
    void dispose(ISbtClientFrameChannel frameChannel, IConnection lowerLayerConnection)
            throws IllegalArgumentException, InterruptedException, IOException;
}
