/*
 * Sets up AbstractSbtUInt8ModelTlvCodec with tag 0x04, so that base class does all of the Integer
 * encoding and decoding.
 */
package com.valmerel.io.simplybt.core.model.cfg.codec.tlv;

import com.valmerel.io.simplybt.core.model.tlv.codec.ISbtModelTlvCodec;
import com.valmerel.io.simplybt.core.model.tlv.codec.impl.AbstractSbtUInt8ModelTlvCodec;

public class SbtCfgParamLengthTlvCodec 
extends AbstractSbtUInt8ModelTlvCodec
implements ISbtModelTlvCodec<Integer> {

    public static final int TAG_ID = 0x04;


    public SbtCfgParamLengthTlvCodec() {
        super(TAG_ID);
    }
}
