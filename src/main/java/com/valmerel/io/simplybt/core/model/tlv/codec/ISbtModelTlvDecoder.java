package com.valmerel.io.simplybt.core.model.tlv.codec;

import com.valmerel.iclc.io.codec.ISimpleDecoder;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;

/**
 * Decodes a model object from one TLV.
 */
public interface ISbtModelTlvDecoder<M> extends ISimpleDecoder<M, SbtTlv> {

    /**
     * @return <code>true</code> if the TLV's tag is one that this decoder reads; the value may
     *         still be rejected by {@link #decode(Object)}
     */
    boolean canDecode(SbtTlv tlvObject) throws IllegalArgumentException;
}
