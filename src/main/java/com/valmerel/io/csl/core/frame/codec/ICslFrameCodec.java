package com.valmerel.io.csl.core.frame.codec;

import com.valmerel.iclc.io.codec.ISimpleCodec;
import com.valmerel.io.csl.core.frame.CslCipheredFrame;
import com.valmerel.io.csl.core.frame.CslFrame;

/**
 * Codec of one crypto session between plain frames and ciphered frames: encoding protects the
 * payload, decoding checks and recovers it.
 */
public interface ICslFrameCodec extends ISimpleCodec<CslFrame, CslCipheredFrame> {

	/**
	 * @param maxFrameSize size of the largest encoded frame (header included) that fits the buffers
	 * @return the largest plain payload whose encoded frame stays within {@code maxFrameSize}, 0 if none fits
	 */
	int calcMaxRawPayloadDataSize(int maxFrameSize) throws IllegalArgumentException;
}
