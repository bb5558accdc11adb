/*
 * ICslCoreFactory creates one of these, and DefaultCslClientBasicFactory hands one to each client
 * context; it offers getters only.
 */
package com.valmerel.io.csl.core.context;

import com.valmerel.io.csl.core.crypto.context.ICslCoreCryptoContext;
import com.valmerel.io.csl.core.frame.codec.ICslCipheredFrameCodec;

/**
 * Protocol state of a CSL endpoint: its crypto context and the codec of the frames on the wire.
 */
public interface ICslCoreIoContext {

	ICslCoreCryptoContext getCoreCryptoContext();

	ICslCipheredFrameCodec getCipheredFrameCodec();
}
