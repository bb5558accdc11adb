/*
 * Builds frame codecs along with the header and payload CRC builders; each builder call returns a
 * fresh instance, so running checksums are not shared between uses.
 */
package com.valmerel.io.csr.core.frame.codec;

import com.valmerel.iclc.io.hash.IHashBuilder;

/**
 * Creates CSR frame codecs and the checksum builders they use.
 */
public interface ICsrFrameCodecFactory {

    /**
     * @return a new one-byte CRC builder for the frame header
     */
    IHashBuilder createHeaderHashBuilder();

    /**
     * @return a new two-byte CRC builder for the frame payload
     */
    IHashBuilder createFramePayloadHashBuilder();

    ICsrFrameCodec createFrameCodec();
}
