/*
 * Encodes a template type as one byte holding its value and decodes that byte back, giving the
 * size of 1 to the fixed-size base class.
 */
package com.valmerel.io.simplybt.core.model.fingerprint.codec;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.impl.AbstractFixedSizeDataCodec;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateType;

/** Fingerprint Template Type Codec. */
public final class SbtFpTemplateTypeCodec extends AbstractFixedSizeDataCodec<SbtFpTemplateType>
{
    // // Field(s): --------------------------------------------------------------------------------

    public static final int ENC_DATA_SIZE = 1;

    // // Constructor: -----------------------------------------------------------------------------

    public SbtFpTemplateTypeCodec()
    {
        super(ENC_DATA_SIZE);
    }

    @Override
    protected SbtFpTemplateType doDecode(IByteArrDecoder dec)
            throws CodecException
    {
        // Reads the single unsigned byte and wraps it in SbtFpTemplateType with no range check
        // here.
        return new SbtFpTemplateType(dec.readUInt8());
    }

    @Override
    protected void doEncode
            (
                    SbtFpTemplateType src,
                    IByteArrEncoder enc
            )
            throws CodecException
    {
        // Writes getValue() as one byte, mirroring the single read in doDecode.
        enc.addUInt8(src.getValue());
    }

}
