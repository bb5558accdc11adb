/*
 * Encodes and decodes extra-PIN options as exactly one byte, carrying the options' integer value
 * straight through in both directions. The fixed encoded size of one byte is passed to the base
 * class, which handles the size itself, while this class only reads or writes the single value.
 */
package com.valmerel.io.simplybt.core.model.user.codec;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.impl.AbstractFixedSizeDataCodec;
import com.valmerel.io.simplybt.core.model.user.SbtUserExtraPinOptions;

public final class SbtUserExtraPinOptionsCodec extends AbstractFixedSizeDataCodec<SbtUserExtraPinOptions> {

    public static final int ENC_DATA_SIZE = 1;

    public SbtUserExtraPinOptionsCodec() {
        super(ENC_DATA_SIZE);
    }

    @Override
    protected SbtUserExtraPinOptions doDecode(IByteArrDecoder decoder) throws CodecException {
        final int optionsValue = decoder.readUInt8();
        return new SbtUserExtraPinOptions(optionsValue);
    }

    @Override
    protected void doEncode(SbtUserExtraPinOptions input, IByteArrEncoder encoder)
            throws CodecException {

        encoder.addUInt8(input.getValue());
    }
}
