package com.valmerel.io.simplybt.core.model.tlv.codec;

import com.valmerel.iclc.io.codec.ISimpleDataCodec;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;

/**
 * Codec of TLVs written one after the other.
 */
public interface ISbtTlvArrayCodec extends ISimpleDataCodec<SbtTlv[]> {

    /**
     * @return the number of bytes that the TLVs encode to
     */
    int calcEncodedDataSize(SbtTlv[] tlvArr) throws IllegalArgumentException;
}
