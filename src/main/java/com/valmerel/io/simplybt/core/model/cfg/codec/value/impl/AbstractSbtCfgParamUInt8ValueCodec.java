/*
 * Base codec for single-byte unsigned integer configuration values, tied to one SbtCfgParamType at
 * construction. Decoding reads one unsigned byte and passes it as an int to the subclass factory.
 * Encoding rejects values of another type and writes the value's int form as one byte. Unlike the
 * wider integer bases it declares no byte order, since a single byte has none.
 */
package com.valmerel.io.simplybt.core.model.cfg.codec.value.impl;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.io.codec.impl.AbstractFixedSizeDataCodec;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamType;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue;
import com.valmerel.io.simplybt.core.model.cfg.codec.value.ISbtCfgParamTypedValueCodec;

public abstract class AbstractSbtCfgParamUInt8ValueCodec
        extends AbstractFixedSizeDataCodec<SbtCfgParamTypedValue> implements ISbtCfgParamTypedValueCodec {

    // ------------------------------------------------------------------------

    public static final int ENC_DATA_SIZE = Byte.BYTES;

    // ------------------------------------------------------------------------

    private final SbtCfgParamType supportedParamType;

    // ------------------------------------------------------------------------

    public AbstractSbtCfgParamUInt8ValueCodec(SbtCfgParamType supportedParamType) throws IllegalArgumentException {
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
        // readUInt8 yields 0 to 255 in an int. A byte with bits 0xC8 therefore decodes as 200, not
        // the -56 a signed Java byte would give.
        SbtCfgParamTypedValue ret = doCreateTypedValue(decoder.readUInt8());

        return ret;
    }

    @Override
    protected void doEncode(SbtCfgParamTypedValue value, IByteArrEncoder encoder) throws CodecException {
        // A value of any other parameter type is rejected before anything is written, even one
        // that also holds an int.
        if (!supportedParamType.equals(value.getType())) {
            throw new InvalidInputException("unsupported type: " + value.getType());
        }

        encoder.addUInt8(value.getValueAsInt());
    }

    protected abstract SbtCfgParamTypedValue doCreateTypedValue(int value) throws CodecException;

    // ------------------------------------------------------------------------

}
