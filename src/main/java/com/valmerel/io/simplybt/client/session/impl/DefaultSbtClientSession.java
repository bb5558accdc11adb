/*
 * Holds per-connection client state: the context it was created with, the lower-layer session
 * object, and a mutable maximum payload size that starts at 240 and is read by tasks when they
 * split data into blocks.
 */
package com.valmerel.io.simplybt.client.session.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.client.context.ISbtClientContext;
import com.valmerel.io.simplybt.client.session.ISbtClientSession;

/**
 *
 * Default session holder implementation.
 */
//FIXME review synchronization
public class DefaultSbtClientSession implements ISbtClientSession {

    public static final int DEFAULT_MAX_PAYLOAD_SIZE = 240;
    
    private final ISbtClientContext context;
    private final Object lowerLayerSession;
    
    private int maxPayloadSize = DEFAULT_MAX_PAYLOAD_SIZE; //FIXME do we need it atomic?

    public DefaultSbtClientSession(final ISbtClientContext context,
            final Object lowerLayerSession) throws IllegalArgumentException {

        // Only the context is checked; lowerLayerSession is stored as given, null included.
        ArgUtils.assertNotNull(context);

        this.context = context;
        this.lowerLayerSession = lowerLayerSession;
    }

    @Override
    public Object getLowerLayerSession() {
        return lowerLayerSession;
    }

    @Override
    public ISbtClientContext getContext() {
        return context;
    }

    @Override
    public int getMaxPayloadSize() {
        return maxPayloadSize;
    }

    @Override
    public void setMaxPayloadSize(int maxPayloadSize) throws IllegalArgumentException {
        // The value must pass assertUIntNotZero before it is stored, so a rejected argument throws
        // IllegalArgumentException and leaves the previous size in place.
        ArgUtils.assertUIntNotZero(maxPayloadSize);
        this.maxPayloadSize = maxPayloadSize;
    }

}
