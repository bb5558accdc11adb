/*
 * Ties the string codec base to the PASSWORD parameter type. Password values therefore get the
 * same zero-byte replacement on decode and stored-byte output on encode as plain strings.
 */
package com.valmerel.io.simplybt.core.model.cfg.codec.value.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamType;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgValueString;

public class SbtCfgParamPasswordValueCodec extends AbstractSbtCfgParamStringCodec {

    // ------------------------------------------------------------------------

    public static final SbtCfgParamType SUPPORTED_PARAM_TYPE = SbtCfgParamType.PASSWORD;

    // ------------------------------------------------------------------------

    public SbtCfgParamPasswordValueCodec() throws IllegalArgumentException {
        super(SUPPORTED_PARAM_TYPE);
    }

    // ------------------------------------------------------------------------

    @Override
    protected SbtCfgParamTypedValue doCreateTypedValue(SbtCfgValueString value) throws CodecException {
        // Wraps the decoded string with the password factory. Encoding accepts only PASSWORD
        // values because that type is what the constructor passed to the base.
        SbtCfgParamTypedValue ret = SbtCfgParamTypedValue.createPassword(value);

        return ret;
    }

}
