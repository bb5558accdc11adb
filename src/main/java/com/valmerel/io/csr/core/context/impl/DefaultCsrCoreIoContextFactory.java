/*
 * Builds the core I/O context from four parts: a frame codec, a frame validator, a request frame
 * factory and a response frame factory. The codec comes from the frame codec factory given at
 * construction. The other three are new default instances. Each part is made by its own protected
 * hook, so a subclass can replace one part and keep the rest.
 */
package com.valmerel.io.csr.core.context.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.csr.core.context.ICsrCoreIoContext;
import com.valmerel.io.csr.core.context.ICsrCoreIoContextFactory;
import com.valmerel.io.csr.core.frame.ICsrFrameValidator;
import com.valmerel.io.csr.core.frame.ICsrRequestFrameFactory;
import com.valmerel.io.csr.core.frame.ICsrResponseFrameFactory;
import com.valmerel.io.csr.core.frame.codec.ICsrFrameCodec;
import com.valmerel.io.csr.core.frame.codec.ICsrFrameCodecFactory;
import com.valmerel.io.csr.core.frame.impl.DefaultCsrFrameValidator;
import com.valmerel.io.csr.core.frame.impl.DefaultCsrRequestFrameFactory;
import com.valmerel.io.csr.core.frame.impl.DefaultCsrResponseFrameFactory;

public class DefaultCsrCoreIoContextFactory implements ICsrCoreIoContextFactory{

    //ivz
    protected final ICsrFrameCodecFactory frameCodecFactory;

    //ctor
    public DefaultCsrCoreIoContextFactory(ICsrFrameCodecFactory frameCodecFactory) throws IllegalArgumentException {
        super();
        ArgUtils.assertNotNull(frameCodecFactory);
        this.frameCodecFactory = frameCodecFactory;
    }

    @Override
    public ICsrCoreIoContext createCoreIoContext() {
        ICsrFrameCodec codec = createFrameCodec();
        ICsrFrameValidator validator = createFrameValidator();
        ICsrRequestFrameFactory reqFactory = createRequestFrameFactory();
        ICsrResponseFrameFactory resFactory = createResponseFrameFactory();
        return new DefaultCsrCoreIoContext(codec, validator, reqFactory, resFactory);
    }

    //impl helper
    protected ICsrFrameCodec createFrameCodec(){
        return this.frameCodecFactory.createFrameCodec();
    }

    protected ICsrFrameValidator createFrameValidator(){
        return new DefaultCsrFrameValidator();
    }

    protected ICsrRequestFrameFactory createRequestFrameFactory(){
        return new DefaultCsrRequestFrameFactory();
    }

    protected ICsrResponseFrameFactory createResponseFrameFactory(){
        return new DefaultCsrResponseFrameFactory();
    }
}
