/*
 * Encodes a fingerprint template ID as one byte holding its value and decodes that byte back, with
 * the fixed-size base class given the size of 1.
 */
package com.valmerel.io.simplybt.core.model.fingerprint.codec;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.impl.AbstractFixedSizeDataCodec;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateId;

/** Fingerprint Template ID Codec. */
public final class SbtFpTemplateIdCodec extends AbstractFixedSizeDataCodec<SbtFpTemplateId>
{
    // // Field(s): --------------------------------------------------------------------------------

    public static final int ENC_DATA_SIZE = 1;

    // // Constructor: -----------------------------------------------------------------------------

    public SbtFpTemplateIdCodec()
    {
        super(ENC_DATA_SIZE);
    }

    @Override
    protected SbtFpTemplateId doDecode(IByteArrDecoder dec)
            throws CodecException
    {
        // Reads the single unsigned byte and wraps it in SbtFpTemplateId without checking its
        // range here.
        return new SbtFpTemplateId(dec.readUInt8());
    }

    @Override
    protected void doEncode
            (
                    SbtFpTemplateId src,
                    IByteArrEncoder enc
            )
            throws CodecException
    {
        // Writes getValue() as one byte, mirroring the single read in doDecode.
        enc.addUInt8(src.getValue());
    }

}
