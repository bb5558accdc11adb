/*
 * Immutable holder that checks its required parts at construction and returns them unchanged. The
 * validator is the only part allowed to be null, so callers of getFrameValidator must handle a
 * null result.
 */
package com.valmerel.io.csr.core.context.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.csr.core.context.ICsrCoreIoContext;
import com.valmerel.io.csr.core.frame.ICsrFrameValidator;
import com.valmerel.io.csr.core.frame.ICsrRequestFrameFactory;
import com.valmerel.io.csr.core.frame.ICsrResponseFrameFactory;
import com.valmerel.io.csr.core.frame.codec.ICsrFrameCodec;

/**
 * Default implementation of {@link ICsrCoreIoContext}: holds what it is given.
 */
public class DefaultCsrCoreIoContext implements ICsrCoreIoContext {

    //ivz
    protected final ICsrFrameCodec frameCodec;
    /**
     * Protected and final, so subclasses can read the parts directly but cannot replace them after
     * construction.
     */
    protected final ICsrFrameValidator frameValidator;
    protected final ICsrRequestFrameFactory requestFrameFactory;
    protected final ICsrResponseFrameFactory responseFrameFactory;

    //ctor
    public DefaultCsrCoreIoContext(final ICsrFrameCodec frameCodec, final ICsrFrameValidator frameValidator,
            final ICsrRequestFrameFactory requestFrameFactory, final ICsrResponseFrameFactory responseFrameFactory)
            throws IllegalArgumentException {
        super();
        // The validator may be null: the frame channels then skip response validation.
        ArgUtils.assertNotNull(frameCodec);
        ArgUtils.assertNotNull(requestFrameFactory);
        ArgUtils.assertNotNull(responseFrameFactory);
        this.frameCodec = frameCodec;
        // Stored without a null check, unlike the other three parts.
        this.frameValidator = frameValidator;
        this.requestFrameFactory = requestFrameFactory;
        this.responseFrameFactory = responseFrameFactory;
    }

    //get
    @Override
    public ICsrFrameCodec getFrameCodec() {
        return frameCodec;
    }

    @Override
    public ICsrFrameValidator getFrameValidator() {
        return frameValidator;
    }

    @Override
    public ICsrRequestFrameFactory getRequestFrameFactory() {
        return requestFrameFactory;
    }

    @Override
    public ICsrResponseFrameFactory getResponseFrameFactory() {
        return responseFrameFactory;
    }
}
