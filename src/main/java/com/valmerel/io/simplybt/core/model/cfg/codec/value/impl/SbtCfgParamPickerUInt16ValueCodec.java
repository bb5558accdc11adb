/*
 * Ties the two-byte unsigned integer codec base to the PICKER_UINT16 parameter type, so decoded
 * numbers in 0 to 65535 become picker values.
 */
package com.valmerel.io.simplybt.core.model.cfg.codec.value.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamType;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue;

public class SbtCfgParamPickerUInt16ValueCodec extends AbstractSbtCfgParamUInt16ValueCodec {

    // ------------------------------------------------------------------------

    public static final SbtCfgParamType SUPPORTED_PARAM_TYPE = SbtCfgParamType.PICKER_UINT16;

    // ------------------------------------------------------------------------

    public SbtCfgParamPickerUInt16ValueCodec() throws IllegalArgumentException {
        super(SUPPORTED_PARAM_TYPE);
    }

    // ------------------------------------------------------------------------

    @Override
    protected SbtCfgParamTypedValue doCreateTypedValue(int value) throws CodecException {
        // Uses the picker factory rather than a plain integer one, so the result carries
        // PICKER_UINT16, the type encode checks against.
        SbtCfgParamTypedValue ret = SbtCfgParamTypedValue.createUInt16Picker(value);

        return ret;
    }

}
