/*
 * Ties the four-byte unsigned integer codec base to the PICKER_UINT32 parameter type, so decoded
 * numbers, carried as long, become picker values.
 */
package com.valmerel.io.simplybt.core.model.cfg.codec.value.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamType;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue;

public class SbtCfgParamPickerUInt32ValueCodec extends AbstractSbtCfgParamUInt32ValueCodec {

    // ------------------------------------------------------------------------

    public static final SbtCfgParamType SUPPORTED_PARAM_TYPE = SbtCfgParamType.PICKER_UINT32;

    // ------------------------------------------------------------------------

    public SbtCfgParamPickerUInt32ValueCodec() throws IllegalArgumentException {
        super(SUPPORTED_PARAM_TYPE);
    }

    // ------------------------------------------------------------------------

    @Override
    protected SbtCfgParamTypedValue doCreateTypedValue(long value) throws CodecException {
        // Uses the picker factory rather than a plain integer one, so the result carries
        // PICKER_UINT32, the type encode checks against.
        SbtCfgParamTypedValue ret = SbtCfgParamTypedValue.createUInt32Picker(value);

        return ret;
    }

}
