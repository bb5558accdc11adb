/*
 * Splits service data into its 16-bit UUID and the bytes after it, and joins them back. Only
 * 16-bit UUIDs can be encoded.
 */
package com.valmerel.io.btle.driver.core.adv.codec.impl;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.io.codec.impl.AbstractSimpleDataCodec;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.lang.kvp.IKeyValuePair;
import com.valmerel.iclc.utils.lang.kvp.ImmutableKeyValuePair;
import com.valmerel.io.btle.api.adv.BtleAdvConstants;
import com.valmerel.io.btle.api.core.BtUuid;

/**
 * Codes service data with a 16-bit UUID: the UUID (little-endian) and the service data that
 * follows it, which may be empty.
 */
public class DefaultBtleAdvServiceDataUuid16Codec extends AbstractSimpleDataCodec< IKeyValuePair< BtUuid, UBytes > > {

    @Override
    protected IKeyValuePair< BtUuid, UBytes > doDecode(IByteArrDecoder encodedDataDecoder) throws CodecException {
        // At least two bytes are needed. A UUID alone, with no service data, is valid and yields
        // an empty value.
        doAssertBytesAvailable( encodedDataDecoder, 2 );
        // Example: 34 12 01 decodes to the 16-bit UUID 0x1234 with data 01.
        final BtUuid uuid16 = BtUuid.fromUuid16Value( encodedDataDecoder.readUInt16( BtleAdvConstants.DEFAULT_BYTE_ORDER ) );
        return new ImmutableKeyValuePair<>( uuid16, encodedDataDecoder.readUBytes( encodedDataDecoder.getRemaining() ) );
    }

    @Override
    protected void doEncode( IKeyValuePair< BtUuid, UBytes > data, IByteArrEncoder encodedDataEncoder ) throws CodecException {
        // A UUID that is not 16-bit cannot be written in two bytes, so it fails before any byte is
        // written.
        if( !data.getKey().isUuid16() ) {
            throw new InvalidInputException( "not a 16-bit UUID: " + data.getKey() );
        }
        encodedDataEncoder.addUInt16( data.getKey().getUuid16Value(), BtleAdvConstants.DEFAULT_BYTE_ORDER );
        encodedDataEncoder.addByteArr( data.getValue() );
    }
}
