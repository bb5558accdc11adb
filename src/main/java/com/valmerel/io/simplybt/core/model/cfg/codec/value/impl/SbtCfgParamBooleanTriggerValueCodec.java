/*
 * Ties the one-byte boolean codec base to the BOOLEAN_TRIGGER parameter type, so decoded flags
 * become boolean-trigger values and only values of that type are accepted for encoding.
 */
package com.valmerel.io.simplybt.core.model.cfg.codec.value.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamType;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue;

public class SbtCfgParamBooleanTriggerValueCodec extends AbstractSbtCfgParamBooleanCodec {

    // ------------------------------------------------------------------------

    public static final SbtCfgParamType SUPPORTED_PARAM_TYPE = SbtCfgParamType.BOOLEAN_TRIGGER;

    // ------------------------------------------------------------------------

    public SbtCfgParamBooleanTriggerValueCodec() throws IllegalArgumentException {
        super(SUPPORTED_PARAM_TYPE);
    }

    // ------------------------------------------------------------------------

    @Override
    protected SbtCfgParamTypedValue doCreateTypedValue(boolean value) throws CodecException {
        // Uses the trigger factory rather than createBooleanValue, which keeps decoded values
        // apart from plain BOOLEAN parameters.
        SbtCfgParamTypedValue ret = SbtCfgParamTypedValue.createBooleanTrigger(value);

        return ret;
    }

}
