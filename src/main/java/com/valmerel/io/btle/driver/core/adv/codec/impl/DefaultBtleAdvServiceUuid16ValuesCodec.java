/*
 * Reads and writes the packed list of 16-bit service UUID values that an AD structure carries.
 */
package com.valmerel.io.btle.driver.core.adv.codec.impl;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.io.codec.impl.AbstractSimpleDataCodec;
import com.valmerel.io.btle.api.adv.BtleAdvConstants;

/**
 * Codes a list of 16-bit service UUID values, two bytes each (little-endian); an odd byte count is
 * invalid.
 */
public class DefaultBtleAdvServiceUuid16ValuesCodec extends AbstractSimpleDataCodec< int[] > {

    @Override
    protected int[] doDecode(IByteArrDecoder encodedDataDecoder) throws CodecException {
        // The size check comes first, so an odd size fails before any value is read: 5 bytes fail,
        // while 4 bytes give two values.
        if( encodedDataDecoder.getRemaining() % 2 != 0 ) {
            throw new InvalidInputException( "odd data size: " + encodedDataDecoder.getRemaining() );
        }

        final int[] values = new int[ encodedDataDecoder.getRemaining() / 2 ];
        for( int i = 0 ; i < values.length ; ++i ) {
            // Example: 34 12 78 56 yields 0x1234 then 0x5678, in input order.
            values[ i ] = encodedDataDecoder.readUInt16( BtleAdvConstants.DEFAULT_BYTE_ORDER );
        }
        return values;
    }

    @Override
    protected void doEncode( int[] data, IByteArrEncoder encodedDataEncoder ) throws CodecException {
        // Values are written in array order, and an empty array writes nothing.
        for( int value : data ) {
            encodedDataEncoder.addUInt16( value, BtleAdvConstants.DEFAULT_BYTE_ORDER );
        }
    }
}
