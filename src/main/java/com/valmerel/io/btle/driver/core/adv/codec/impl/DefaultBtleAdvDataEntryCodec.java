/*
 * Parses raw bytes into a list of typed entries and writes them back, one length-type-data
 * structure per entry.
 */
package com.valmerel.io.btle.driver.core.adv.codec.impl;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.io.codec.impl.AbstractSimpleDataCodec;
import com.valmerel.io.btle.api.adv.BtleAdvEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Codes advertising data as its sequence of AD structures, each one a length byte (counting the
 * type and the data), the AD type byte and the data. A length of 0 ends the significant part: the
 * rest (zero padding, as Android delivers it) is ignored.
 */
public class DefaultBtleAdvDataEntryCodec extends AbstractSimpleDataCodec< BtleAdvEntry[] > {

    @Override
    protected BtleAdvEntry[] doDecode(IByteArrDecoder encodedDataDecoder) throws CodecException {
        final List< BtleAdvEntry > entries = new ArrayList<>();

        while( encodedDataDecoder.getRemaining() > 0 ) {
            final int length = encodedDataDecoder.readUInt8();
            // A zero length stops parsing even if non-zero bytes follow, so everything after the
            // first zero length byte is ignored.
            if( length == 0 ) {
                break;
            }

            // A structure longer than the bytes left makes the whole data invalid.
            doAssertBytesAvailable( encodedDataDecoder, length );

            // Example: 02 01 06 gives length 2, type 0x01 and the single data byte 06. The length
            // counts the type byte, which is why length - 1 data bytes are read.
            final int type = encodedDataDecoder.readUInt8();
            entries.add( new BtleAdvEntry( type, encodedDataDecoder.readUBytes( length - 1 ) ) );
        }

        return entries.toArray( new BtleAdvEntry[ 0 ] );
    }

    @Override
    protected void doEncode( BtleAdvEntry[] data, IByteArrEncoder encodedDataEncoder ) throws CodecException {
        for( BtleAdvEntry entry : data ) {
            final int length = entry.getRawData().length() + 1;
            // Raw data of 255 bytes gives a length of 256, which one length byte cannot hold. It
            // is rejected before any byte of this entry is written, though earlier entries are
            // already out.
            if( length > 0xFF ) {
                throw new InvalidInputException( "AD structure too long: " + length );
            }
            // No zero terminator or padding is written, and an empty array encodes to no bytes.
            encodedDataEncoder.addUInt8( length );
            encodedDataEncoder.addUInt8( entry.getType() );
            encodedDataEncoder.addByteArr( entry.getRawData() );
        }
    }
}
