package com.valmerel.io.gwcfg.client.session;

import com.valmerel.io.gwcfg.client.context.IGwCfgClientContext;

/**
 * A GwCfg client session: the state one command channel keeps while it is open.
 */
public interface IGwCfgClientSession {

    /**
     * Returns the context the session was opened with.
     *
     * @return the context, never {@code null}
     */
    IGwCfgClientContext getContext();

    /**
     * Returns the id for the next request sent in this session and advances it.
     *
     * @return the request id
     */
    int getNextRequestId();

    /**
     * Returns the session of the layer below, e.g. a CSL client session.
     *
     * @return the lower-layer session, or {@code null} if not available
     */
    Object getLowerLayerSession();
}
