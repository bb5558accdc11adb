package com.valmerel.io.simplybt.client.session;

import com.valmerel.io.simplybt.client.context.ISbtClientContext;

/**
 * An SBT client session: the state one frame channel keeps while it is open.
 */
public interface ISbtClientSession {

    /**
     * @return the context the session was opened with, never {@code null}
     */
    ISbtClientContext getContext();

    /**
     * @return the session of the layer below, e.g. a CSL client session, or {@code null}
     */
    Object getLowerLayerSession();

    /**
     * @return the largest command payload, in bytes, that fits in one frame of this session
     */
    int getMaxPayloadSize();

    /**
     * @param maxPayloadSize the largest command payload in bytes, greater than zero
     * @throws IllegalArgumentException if the size is not greater than zero
     */
    void setMaxPayloadSize(int maxPayloadSize) throws IllegalArgumentException;
}
