/*
 * Hands out the building blocks of the core through one object: the factories for i/o contexts,
 * frame codecs and model codecs, the command specification provider, and the error code name
 * resolver.
 */
package com.valmerel.io.csr.core;

import com.valmerel.io.csr.core.cmd.ICsrCmdSpecFactoryProvider;
import com.valmerel.io.csr.core.context.ICsrCoreIoContextFactory;
import com.valmerel.io.csr.core.frame.codec.ICsrFrameCodecFactory;
import com.valmerel.io.csr.core.model.ICsrModelCodecFactory;
import com.valmerel.io.csr.core.model.protocol.CsrErrorCodeMnemonicUtils;

/**
 * Entry point of the CSR core: creates the factories the client side is built from.
 */
public interface ICsrCoreFactory {

    ICsrCoreIoContextFactory createCoreIoContextFactory();

    ICsrFrameCodecFactory createFrameCodecFactory();

    ICsrModelCodecFactory createModelCodecFactory();

    ICsrCmdSpecFactoryProvider createCmdSpecFactoryProvider();

    /**
     * @return resolves error codes to the names of the error code constants
     */
    CsrErrorCodeMnemonicUtils createErrorCodeMnemonicUtils();
}
