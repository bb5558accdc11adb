package com.valmerel.io.simplybt.core.model.tlv.codec;

import com.valmerel.iclc.io.codec.ISimpleEncoder;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;

/**
 * Encodes a model object into one TLV.
 */
public interface ISbtModelTlvEncoder<M> extends ISimpleEncoder<M, SbtTlv> {
}
