/*
 * Encodes and decodes whole frames and exposes its header codec and a size calculation.
 * calcMaxPayloadDataSize lets callers split data so that each encoded frame stays within a
 * transport size such as an MTU.
 */
package com.valmerel.io.csr.core.frame.codec;

import com.valmerel.iclc.io.codec.ISimpleDataCodec;
import com.valmerel.io.csr.core.frame.CsrFrame;

/**
 * Codec of whole CSR frames: header, payload and payload checksum.
 */
public interface ICsrFrameCodec extends ISimpleDataCodec<CsrFrame> {

    ICsrHeaderCodec getHeaderCodec();

    /**
     * @param frameDataSize the size of a whole encoded frame, in bytes
     * @return the largest payload that fits in a frame of that size
     * @throws IllegalArgumentException if not even an empty frame fits
     */
    int calcMaxPayloadDataSize(int frameDataSize) throws IllegalArgumentException;
}
