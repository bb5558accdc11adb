/*
 * Converts the advertising flags value to and from exactly one byte. The base class is given the
 * fixed size, and the two hooks do the byte work.
 */
package com.valmerel.io.btle.driver.core.adv.codec.impl;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.impl.AbstractFixedSizeDataCodec;
import com.valmerel.io.btle.api.adv.BtleAdvFlags;

public class DefaultBtleAdvFlagsCodec extends AbstractFixedSizeDataCodec< BtleAdvFlags >{

    /* **************************************************************************************************************
     * FIELDS
     * ************************************************************************************************************** */
    public static final int ENC_DATA_SIZE = 1;

    /* **************************************************************************************************************
     * CONSTRUCTOR(S)
     * ************************************************************************************************************** */
    /**
     * Sole constructor.
     */
    public DefaultBtleAdvFlagsCodec() {
        // Hands the fixed encoded length of one byte to the base class.
        super( ENC_DATA_SIZE );
    }

    /* **************************************************************************************************************
     * METHODS
     * ************************************************************************************************************** */
    @Override
    protected BtleAdvFlags doDecode(IByteArrDecoder encodedDataDecoder) throws CodecException {
        // Read as unsigned, so a wire byte 0xFF gives 255 rather than -1 before it is wrapped in
        // BtleAdvFlags.
        final int flags = encodedDataDecoder.readUInt8();
        return new BtleAdvFlags( flags );
    }

    @Override
    protected void doEncode( BtleAdvFlags data, IByteArrEncoder encodedDataEncoder ) throws CodecException {
        // Writes the value back as one unsigned byte, the inverse of the decode step.
        encodedDataEncoder.addUInt8( data.getValue() );
    }
}
