/*
 * Sets up AbstractSbtUInt8ModelTlvCodec with tag 0x09, so that base class does all of the Integer
 * encoding and decoding.
 */
package com.valmerel.io.simplybt.core.model.cfg.codec.tlv;

import com.valmerel.io.simplybt.core.model.tlv.codec.ISbtModelTlvCodec;
import com.valmerel.io.simplybt.core.model.tlv.codec.impl.AbstractSbtUInt8ModelTlvCodec;

public class SbtCfgParamPickersAmountTlvCodec
extends AbstractSbtUInt8ModelTlvCodec
implements ISbtModelTlvCodec<Integer> {

    public static final int TAG_ID = 0x09;


    public SbtCfgParamPickersAmountTlvCodec() {
        super(TAG_ID);
    }
}
