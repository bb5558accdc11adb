/*
 * Declares a value codec bound to a single parameter type.
 */
package com.valmerel.io.simplybt.core.model.cfg.codec.value;

import com.valmerel.iclc.io.codec.ISimpleDataCodec;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamType;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue;

/**
 * Codec of the value bytes of one parameter type.
 */
public interface ISbtCfgParamTypedValueCodec extends ISimpleDataCodec<SbtCfgParamTypedValue> {

    /**
     * Reports the one parameter type whose value bytes this codec reads and writes.
     */
    SbtCfgParamType getSupportedParamType();
}
