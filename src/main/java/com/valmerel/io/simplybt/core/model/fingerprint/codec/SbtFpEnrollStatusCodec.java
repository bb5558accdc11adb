/*
 * Encodes an enroll status as exactly one byte holding its value and decodes that byte back,
 * giving the fixed-size base class the size of 1.
 */
package com.valmerel.io.simplybt.core.model.fingerprint.codec;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.impl.AbstractFixedSizeDataCodec;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpEnrollStatus;

/** Fingerprint Enroll Status Data Codec. */
public final class SbtFpEnrollStatusCodec extends AbstractFixedSizeDataCodec<SbtFpEnrollStatus>
{
    // // Field(s): --------------------------------------------------------------------------------

    public static final int ENC_DATA_SIZE = 1;

    // // Constructor: -----------------------------------------------------------------------------

    public SbtFpEnrollStatusCodec()
    {
        super(ENC_DATA_SIZE);
    }

    @Override
    protected SbtFpEnrollStatus doDecode(IByteArrDecoder dec)
            throws CodecException
    {
        // Reads the single unsigned byte and hands it to SbtFpEnrollStatus with no range check in
        // this method.
        return new SbtFpEnrollStatus(dec.readUInt8());
    }

    @Override
    protected void doEncode
            (
                    SbtFpEnrollStatus src,
                    IByteArrEncoder enc
            )
            throws CodecException
    {
        // Writes getValue() as one byte, the counterpart of the single read in doDecode.
        enc.addUInt8(src.getValue());
    }

}
