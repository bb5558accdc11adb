package com.valmerel.io.csr.client.session;

import com.valmerel.io.csr.client.context.ICsrClientContext;

/**
 * A CSR client session: the state one frame channel keeps while it is open.
 */
public interface ICsrClientSession {

    /**
     * @return the context the session was opened with, never {@code null}
     */
    ICsrClientContext getClientContext();

    /**
     * @return the session of the layer below, or {@code null}
     */
    Object getLowerLayerSession();

    /**
     * @return the largest command payload, in bytes, that fits in one frame of this session
     */
    int getMaxPayloadSize();

    /**
     * @return {@code true} if the frames of this session are protected by the layer below
     */
    boolean isSecure();
}
