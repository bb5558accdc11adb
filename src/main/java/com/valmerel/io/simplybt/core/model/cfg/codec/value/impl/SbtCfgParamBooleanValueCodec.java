/*
 * Ties the one-byte boolean codec base to the plain BOOLEAN parameter type, so decoded flags
 * become boolean values and encoding accepts only that type.
 */
package com.valmerel.io.simplybt.core.model.cfg.codec.value.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamType;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue;

public class SbtCfgParamBooleanValueCodec extends AbstractSbtCfgParamBooleanCodec {

    // ------------------------------------------------------------------------

    public static final SbtCfgParamType SUPPORTED_PARAM_TYPE = SbtCfgParamType.BOOLEAN;

    // ------------------------------------------------------------------------

    public SbtCfgParamBooleanValueCodec() throws IllegalArgumentException {
        super(SUPPORTED_PARAM_TYPE);
    }

    // ------------------------------------------------------------------------

    @Override
    protected SbtCfgParamTypedValue doCreateTypedValue(boolean value) throws CodecException {
        // Uses createBooleanValue, unlike the trigger codec, so the result carries the BOOLEAN
        // type that encode later checks.
        SbtCfgParamTypedValue ret = SbtCfgParamTypedValue.createBooleanValue(value);

        return ret;
    }

}
