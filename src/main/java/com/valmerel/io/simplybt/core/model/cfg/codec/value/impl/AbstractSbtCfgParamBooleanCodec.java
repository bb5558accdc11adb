/*
 * Provides a one-byte codec base for boolean configuration parameter values, tied to one
 * SbtCfgParamType fixed at construction. Decoding reads a single bool from the decoder that the
 * fixed-size base supplies. The subclass's doCreateTypedValue then wraps that flag in the matching
 * typed value. Encoding first checks the value's type against the bound type and then writes its
 * boolean.
 */
package com.valmerel.io.simplybt.core.model.cfg.codec.value.impl;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.io.codec.impl.AbstractFixedSizeDataCodec;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.EByteOrder;
import com.valmerel.io.simplybt.core.common.SbtCommonCodecConstants;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamType;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue;
import com.valmerel.io.simplybt.core.model.cfg.codec.value.ISbtCfgParamTypedValueCodec;

public abstract class AbstractSbtCfgParamBooleanCodec
        extends AbstractFixedSizeDataCodec<SbtCfgParamTypedValue> implements ISbtCfgParamTypedValueCodec {

    // ------------------------------------------------------------------------

    public static final int ENC_DATA_SIZE = Byte.BYTES;

    public static final EByteOrder BYTE_ORDER = SbtCommonCodecConstants.DEFAULT_BYTE_ORDER;

    // ------------------------------------------------------------------------

    private final SbtCfgParamType supportedParamType;

    // ------------------------------------------------------------------------

    public AbstractSbtCfgParamBooleanCodec(SbtCfgParamType supportedParamType) throws IllegalArgumentException {
        // Byte.BYTES is 1, so the fixed-size base works on exactly one byte per boolean.
        super(ENC_DATA_SIZE);

        ArgUtils.assertNotNull(supportedParamType);

        this.supportedParamType = supportedParamType;
    }

    // ------------------------------------------------------------------------

    @Override
    public SbtCfgParamType getSupportedParamType() {
        return supportedParamType;
    }

    // ------------------------------------------------------------------------

    @Override
    protected SbtCfgParamTypedValue doDecode(IByteArrDecoder decoder) throws CodecException {
        SbtCfgParamTypedValue ret = doCreateTypedValue(decoder.readBool());

        return ret;
    }

    @Override
    protected void doEncode(SbtCfgParamTypedValue value, IByteArrEncoder encoder) throws CodecException {
        // A value of any other parameter type is rejected here before anything is written, even if
        // it also holds a boolean (for example a trigger given to the plain boolean codec).
        if (!supportedParamType.equals(value.getType())) {
            throw new InvalidInputException("unsupported type: " + value.getType());
        }

        encoder.addBool(value.getValueAsBoolean());
    }

    /**
     * Each subclass builds the typed value for its own parameter type from the decoded flag.
     */
    protected abstract SbtCfgParamTypedValue doCreateTypedValue(boolean value) throws CodecException;

    // ------------------------------------------------------------------------

}
