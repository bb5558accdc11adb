package com.valmerel.io.simplybt.core.model.tlv.codec;

import com.valmerel.iclc.io.codec.ISimpleCodec;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;

/**
 * Maps a model object to one TLV and back.
 */
public interface ISbtModelTlvCodec<M> extends ISbtModelTlvDecoder<M>, ISbtModelTlvEncoder<M>, ISimpleCodec<M, SbtTlv> {
}
