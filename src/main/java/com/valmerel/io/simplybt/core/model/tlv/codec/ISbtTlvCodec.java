package com.valmerel.io.simplybt.core.model.tlv.codec;

import com.valmerel.iclc.io.codec.ISimpleDataCodec;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;

/**
 * Codec of a single TLV.
 */
public interface ISbtTlvCodec extends ISimpleDataCodec<SbtTlv> {

    /**
     * @return the number of bytes that the TLV encodes to
     */
    int calcEncodedDataSize(SbtTlv tlvObject) throws IllegalArgumentException;
}
