package com.valmerel.io.simplybt.core.model.tlv.codec;

import com.valmerel.iclc.io.codec.ISimpleCodec;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;

/**
 * Maps a model object to several TLVs and back.
 */
public interface ISbtModelTlvArrCodec<M> extends ISbtModelTlvArrDecoder<M>, ISbtModelTlvArrEncoder<M>, ISimpleCodec<M, SbtTlv[]> {
}
