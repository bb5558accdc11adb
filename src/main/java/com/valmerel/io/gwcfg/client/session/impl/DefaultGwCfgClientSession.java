package com.valmerel.io.gwcfg.client.session.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.gwcfg.client.context.IGwCfgClientContext;
import com.valmerel.io.gwcfg.client.session.IGwCfgClientSession;

/**
 * Default implementation of an {@link IGwCfgClientSession}.
 */
public class DefaultGwCfgClientSession implements IGwCfgClientSession {
    private final IGwCfgClientContext context;
    private final Object lowerLayerSession;

    /**
     * Request ids start at 1 and grow by one per getNextRequestId call.
     */
    private int requestId = 1;

    /**
     * @param context cannot be {@code null}
     * @param lowerLayerSession pass {@code null} if not available
     * @throws IllegalArgumentException if {@code context} is {@code null}
     */
    public DefaultGwCfgClientSession(final IGwCfgClientContext context,
            final Object lowerLayerSession) throws IllegalArgumentException
    {
        ArgUtils.assertNotNull(context);

        this.context = context;
        this.lowerLayerSession = lowerLayerSession;
    }

    @Override
    public IGwCfgClientContext getContext() {
        return context;
    }

    @Override
    public int getNextRequestId() {
        // Returns the current value, then advances it, so calls yield 1, 2, 3. After 2147483647
        // the int wraps and the next value returned is -2147483648.
        final int value = requestId;
        ++requestId;

        return value;
    }

    @Override
    public Object getLowerLayerSession() {
        return lowerLayerSession;
    }
}
