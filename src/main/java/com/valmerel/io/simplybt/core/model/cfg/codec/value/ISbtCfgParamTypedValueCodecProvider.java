/*
 * Maps each parameter type to its value codec, or to none.
 */
package com.valmerel.io.simplybt.core.model.cfg.codec.value;

import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamType;

/**
 * Gives the value codec of each parameter type.
 */
public interface ISbtCfgParamTypedValueCodecProvider {

    /**
     * Lets a caller test for a codec first, instead of checking getTypedValueCodec for a null
     * result.
     */
    boolean hasTypedValueCodec(SbtCfgParamType type) throws IllegalArgumentException;

    /**
     * @return the codec, or <code>null</code> if no codec is known for the type
     */
    ISbtCfgParamTypedValueCodec getTypedValueCodec(SbtCfgParamType type) throws IllegalArgumentException;
}
