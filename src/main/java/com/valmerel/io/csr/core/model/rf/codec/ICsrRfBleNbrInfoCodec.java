package com.valmerel.io.csr.core.model.rf.codec;

import com.valmerel.iclc.io.codec.ISimpleDataCodec;
import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.csr.core.model.rf.CsrRfBleNbrInfo;

/**
 * Codec of one BLE neighbor info, which can also be read from a decoder that holds a list of
 * them, one after the other.
 */
public interface ICsrRfBleNbrInfoCodec extends ISimpleDataCodec<CsrRfBleNbrInfo> {

    /**
     * Reads one neighbor info at the decoder's position and leaves the position after it.
     */
    CsrRfBleNbrInfo decode(IByteArrDecoder decoder) throws IllegalArgumentException, CodecException;
}
