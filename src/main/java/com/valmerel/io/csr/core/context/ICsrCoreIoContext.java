/*
 * Bundles the frame codec, the optional validator and the request and response frame factories
 * that one connection uses to build, encode, check and answer frames.
 */
package com.valmerel.io.csr.core.context;

import com.valmerel.io.csr.core.frame.ICsrFrameValidator;
import com.valmerel.io.csr.core.frame.ICsrRequestFrameFactory;
import com.valmerel.io.csr.core.frame.ICsrResponseFrameFactory;
import com.valmerel.io.csr.core.frame.codec.ICsrFrameCodec;

/**
 * The frame-level tools one CSR connection works with.
 */
public interface ICsrCoreIoContext {

    ICsrFrameCodec getFrameCodec();

    /**
     * @return the frame validator, or {@code null} if frames are not validated
     */
    ICsrFrameValidator getFrameValidator();

    ICsrRequestFrameFactory getRequestFrameFactory();

    ICsrResponseFrameFactory getResponseFrameFactory();
}
