/*
 * Base codec for configuration parameters whose value is a byte string, tied to one
 * SbtCfgParamType at construction. Decoding turns every zero byte into 0x20, wraps the bytes in an
 * SbtCfgValueString and lets the subclass build the typed value. Encoding checks the value's type
 * and returns the string's stored bytes. Unlike the fixed-size bases it works on raw arrays, and
 * it applies no length check of its own in either direction.
 */
package com.valmerel.io.simplybt.core.model.cfg.codec.value.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.EByteOrder;
import com.valmerel.iclc.utils.lang.array.IBytes;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.simplybt.core.common.SbtCommonCodecConstants;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamType;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgValueString;
import com.valmerel.io.simplybt.core.model.cfg.codec.value.ISbtCfgParamTypedValueCodec;

public abstract class AbstractSbtCfgParamStringCodec implements ISbtCfgParamTypedValueCodec {

    // ------------------------------------------------------------------------

    public static final EByteOrder BYTE_ORDER = SbtCommonCodecConstants.DEFAULT_BYTE_ORDER;

    // ------------------------------------------------------------------------

    private final SbtCfgParamType supportedParamType;

    // ------------------------------------------------------------------------

    public AbstractSbtCfgParamStringCodec(SbtCfgParamType supportedParamType) throws IllegalArgumentException {
        super();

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
    public SbtCfgParamTypedValue decode(IBytes bytes) throws IllegalArgumentException, CodecException {
        ArgUtils.assertNotNull(bytes);

        // Converts to an array and reuses the byte[] overload, so both entry points share the
        // zero-byte replacement and the error wrapping.
        return decode(bytes.toArray());
    }

    @Override
    public SbtCfgParamTypedValue decode(byte[] bytes) throws IllegalArgumentException, CodecException {
        ArgUtils.assertNotNull(bytes);

        try {
            if (0 < bytes.length) {
                // fix zero padded bytes
                for (int i = 0; i < bytes.length; i++) {
                    // The replacement is made in the given array itself, so the caller's bytes
                    // change too; for example {0x41, 0x00, 0x00} becomes {0x41, 0x20, 0x20}. An
                    // empty array skips the loop and yields an empty string value.
                    if (bytes[i] == 0) {
                        bytes[i] = (byte) 0x20;
                    }
                }
            }

            SbtCfgParamTypedValue ret = doCreateTypedValue(new SbtCfgValueString(UBytes.create(bytes)));

            return ret;
        } catch (RuntimeException e) {
            throw new CodecException("internal error", e);
        }
    }

    @Override
    public byte[] encode(SbtCfgParamTypedValue value) throws IllegalArgumentException, CodecException {
        // This check sits outside the try, so a type mismatch surfaces as InvalidInputException
        // rather than the generic internal error.
        if (!supportedParamType.equals(value.getType())) {
            throw new InvalidInputException("unsupported type: " + value.getType());
        }

        try {

            byte[] ret = value.getValueAsCfgString().getData().toArray();

            return ret;
        } catch (RuntimeException e) {
            throw new CodecException("internal error", e);
        }
    }

    protected abstract SbtCfgParamTypedValue doCreateTypedValue(SbtCfgValueString value) throws CodecException;

    // ------------------------------------------------------------------------

}
