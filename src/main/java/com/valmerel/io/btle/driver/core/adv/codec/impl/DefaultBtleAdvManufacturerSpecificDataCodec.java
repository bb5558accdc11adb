/*
 * Splits manufacturer specific data into its company identifier and the bytes after it, and joins
 * them back when encoding.
 */
package com.valmerel.io.btle.driver.core.adv.codec.impl;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.impl.AbstractSimpleDataCodec;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.lang.kvp.IKeyValuePair;
import com.valmerel.iclc.utils.lang.kvp.ImmutableKeyValuePair;
import com.valmerel.io.btle.api.adv.BtleAdvConstants;
import com.valmerel.io.btle.api.core.BtCompanyId;

/**
 * Codes manufacturer specific data: the 16-bit company identifier (little-endian) and the data that
 * follows it, which may be empty.
 */
public class DefaultBtleAdvManufacturerSpecificDataCodec extends AbstractSimpleDataCodec< IKeyValuePair< BtCompanyId, UBytes > > {

    @Override
    protected IKeyValuePair< BtCompanyId, UBytes > doDecode(IByteArrDecoder encodedDataDecoder) throws CodecException {
        // Fewer than 2 bytes cannot hold the identifier and fail here; exactly 2 bytes give an
        // empty data part.
        doAssertBytesAvailable( encodedDataDecoder, 2 );
        // Example: 34 12 AA BB decodes to company identifier 0x1234 with data AA BB.
        final BtCompanyId companyId = new BtCompanyId( encodedDataDecoder.readUInt16( BtleAdvConstants.DEFAULT_BYTE_ORDER ) );
        // Everything after the identifier is taken as data, because the enclosing AD structure's
        // length already bounds the input.
        return new ImmutableKeyValuePair<>( companyId, encodedDataDecoder.readUBytes( encodedDataDecoder.getRemaining() ) );
    }

    @Override
    protected void doEncode( IKeyValuePair< BtCompanyId, UBytes > data, IByteArrEncoder encodedDataEncoder ) throws CodecException {
        encodedDataEncoder.addUInt16( data.getKey().getValue(), BtleAdvConstants.DEFAULT_BYTE_ORDER );
        encodedDataEncoder.addByteArr( data.getValue() );
    }
}
