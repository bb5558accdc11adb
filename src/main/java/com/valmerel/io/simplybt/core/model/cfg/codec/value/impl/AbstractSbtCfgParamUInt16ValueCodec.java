/*
 * Base codec for two-byte unsigned integer configuration values, tied to one SbtCfgParamType at
 * construction. Decoding reads an unsigned 16-bit number in the shared default byte order and
 * passes it as an int to the subclass factory. Encoding rejects values of another type and writes
 * the value's int form back as 16 bits in the same order, so both directions agree on the layout.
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

public abstract class AbstractSbtCfgParamUInt16ValueCodec
        extends AbstractFixedSizeDataCodec<SbtCfgParamTypedValue> implements ISbtCfgParamTypedValueCodec {

    // ------------------------------------------------------------------------

    public static final int ENC_DATA_SIZE = Short.BYTES;

    /**
     * Comes from the shared codec constants; changing it changes the byte layout of every value
     * this class reads or writes.
     */
    public static final EByteOrder BYTE_ORDER = SbtCommonCodecConstants.DEFAULT_BYTE_ORDER;

    // ------------------------------------------------------------------------

    private final SbtCfgParamType supportedParamType;

    // ------------------------------------------------------------------------

    public AbstractSbtCfgParamUInt16ValueCodec(SbtCfgParamType supportedParamType) throws IllegalArgumentException {
        // Short.BYTES is 2, so the fixed-size base works on exactly two bytes per value.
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
        // An int holds the full unsigned range 0 to 65535, which a Java short could not. For
        // example, 258 (0x0102) is read from the bytes 0x01 and 0x02, placed in the order
        // BYTE_ORDER sets.
        SbtCfgParamTypedValue ret = doCreateTypedValue(decoder.readUInt16(BYTE_ORDER));

        return ret;
    }

    @Override
    protected void doEncode(SbtCfgParamTypedValue value, IByteArrEncoder encoder) throws CodecException {
        if (!supportedParamType.equals(value.getType())) {
            throw new InvalidInputException("unsupported type: " + value.getType());
        }

        // Written with the same BYTE_ORDER as decoding, so a value encoded here decodes to the
        // same number.
        encoder.addUInt16(value.getValueAsInt(), BYTE_ORDER);
    }

    protected abstract SbtCfgParamTypedValue doCreateTypedValue(int value) throws CodecException;

    // ------------------------------------------------------------------------

}
