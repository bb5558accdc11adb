/*
 * Encodes and decodes a time-zone sync mode as exactly one byte, the size passed to the fixed-size
 * base class. Decoding reads that byte as an unsigned value from 0 to 255 and builds a sync mode
 * from it. Encoding writes the mode's numeric value back as one unsigned byte, so a mode with
 * value 3 becomes the byte 0x03.
 */
package com.valmerel.io.simplybt.core.model.tz.codec;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.impl.AbstractFixedSizeDataCodec;
import com.valmerel.io.simplybt.core.model.tz.SbtTzSyncMode;

public class SbtTzSyncModeCodec
    extends AbstractFixedSizeDataCodec<SbtTzSyncMode>
{

    // ------------------------------

    public static final int ENC_DATA_SIZE = 1;

    // ------------------------------

    public SbtTzSyncModeCodec()
    {
        super(ENC_DATA_SIZE);
    }

    // ----------------------------------------------------------------------
    /**
     * @see com.valmerel.iclc.io.codec.impl.AbstractFixedSizeDataCodec#doDecode(com.valmerel.iclc.io.codec.core.IByteArrDecoder)
     */
    @Override
    protected SbtTzSyncMode doDecode(IByteArrDecoder valueDecoder)
            throws CodecException
    {
        // Reading the byte as unsigned makes 0xFF yield 255 rather than -1 before it reaches the
        // SbtTzSyncMode constructor.
        int val = valueDecoder.readUInt8();
        return new SbtTzSyncMode(val);
    }

    /**
     * @see com.valmerel.iclc.io.codec.impl.AbstractFixedSizeDataCodec#doEncode(java.lang.Object, com.valmerel.iclc.io.codec.core.IByteArrEncoder)
     */
    @Override
    protected void doEncode(SbtTzSyncMode data, IByteArrEncoder valueEncoder)
        throws CodecException
    {
        // This must stay the inverse of doDecode: the value written here is the one passed to the
        // SbtTzSyncMode constructor there.
        valueEncoder.addUInt8(data.getValue());
    }

    // ----------------------------------------------------------------------

}
