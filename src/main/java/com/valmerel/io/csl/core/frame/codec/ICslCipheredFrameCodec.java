package com.valmerel.io.csl.core.frame.codec;

import com.valmerel.iclc.io.codec.ISimpleDataCodec;
import com.valmerel.io.csl.core.frame.CslCipheredFrame;

/**
 * Codec between ciphered frames and the bytes a transport carries: the header, then the ciphered
 * payload. It needs no session keys.
 */
public interface ICslCipheredFrameCodec extends ISimpleDataCodec<CslCipheredFrame> {
}
