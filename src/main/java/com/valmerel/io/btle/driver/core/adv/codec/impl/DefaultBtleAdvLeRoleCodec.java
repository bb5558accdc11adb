/*
 * Converts an LE device role value to and from a single byte. The fixed size goes to the base
 * class, and the decode and encode hooks each move exactly that one byte.
 */
package com.valmerel.io.btle.driver.core.adv.codec.impl;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.impl.AbstractFixedSizeDataCodec;
import com.valmerel.io.btle.api.core.BtleDeviceRole;

public class DefaultBtleAdvLeRoleCodec extends AbstractFixedSizeDataCodec< BtleDeviceRole >{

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
    public DefaultBtleAdvLeRoleCodec() {
        // One byte is the whole encoded form, so the base class is given a size of 1.
        super( ENC_DATA_SIZE );
    }

    /* **************************************************************************************************************
     * METHODS
     * ************************************************************************************************************** */
    @Override
    protected BtleDeviceRole doDecode(IByteArrDecoder encodedDataDecoder) throws CodecException {
        // Unsigned read: a byte of 0x80 yields 128, not -128, before it becomes a BtleDeviceRole.
        final int deviceRoleValue = encodedDataDecoder.readUInt8();
        return new BtleDeviceRole( deviceRoleValue );
    }

    @Override
    protected void doEncode( BtleDeviceRole data, IByteArrEncoder encodedDataEncoder ) throws CodecException {
        // Mirrors the decode step by writing the role value as one unsigned byte.
        encodedDataEncoder.addUInt8( data.getValue() );
    }
}
