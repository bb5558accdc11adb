/*
 * Converts a ten-byte service data block: one checksum byte followed by nine content bytes, which
 * hold a one-byte version and four big-endian 16-bit fields (device id, system id, device flags,
 * system flags). Decoding checks the checksum before building the value and throws
 * InvalidChecksumException on a mismatch. Encoding writes the content first, computes the checksum
 * over it, then rewrites the buffer with the checksum in front. Both directions use the same XOR
 * checksum helper.
 */
package com.valmerel.io.btle.driver.core.adv.codec.impl;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidChecksumException;
import com.valmerel.iclc.io.codec.impl.AbstractFixedSizeDataCodec;
import com.valmerel.iclc.utils.lang.EByteOrder;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;
import com.valmerel.io.btle.api.adv.BtleIseoAdvServiceData;

public class DefaultBtleIseoAdvServiceDataCodec extends AbstractFixedSizeDataCodec< BtleIseoAdvServiceData >{

    /* **************************************************************************************************************
     * FIELDS
     * ************************************************************************************************************** */
    public static final int ENC_DATA_SIZE = 1 + 9;

    /**
     * Length of the content the checksum covers: 1 + 2 + 2 + 2 + 2 bytes for the five fields read
     * after it.
     */
    private static final int RAW_DATA_SIZE = 9; // Excluding the checksum!

    public static final EByteOrder BYTE_ORDER = EByteOrder.BIG_ENDIAN;

    /* **************************************************************************************************************
     * CONSTRUCTOR(S)
     * ************************************************************************************************************** */
    /**
     * Sole constructor.
     */
    public DefaultBtleIseoAdvServiceDataCodec() {
        super( ENC_DATA_SIZE );
    }

    /* **************************************************************************************************************
     * METHODS
     * ************************************************************************************************************** */
    @Override
    protected BtleIseoAdvServiceData doDecode(IByteArrDecoder encodedDataDecoder) throws CodecException {
        // Validate the first checksum byte against the total datagram decoded
        final int expcectedChecksum = encodedDataDecoder.readUInt8();
        final byte[] rawData = encodedDataDecoder.readByteArr( RAW_DATA_SIZE );
        // The nine bytes were read only to check them; stepping back puts the decoder at the
        // version byte so the field reads below see the same bytes.
        encodedDataDecoder.moveBackwards( RAW_DATA_SIZE ); // Step back to allow decoding after checksum validation!
        final int expectedCalculatedChecksum = doCalcChecksum( rawData );
        if( expcectedChecksum != expectedCalculatedChecksum ) {
            // The message shows the computed value first and the received byte second.
            throw new InvalidChecksumException(
                    "expected: " + HexStringUtils.uint8ToHexString( expectedCalculatedChecksum ) +
                    ", got: " + HexStringUtils.uint8ToHexString( expcectedChecksum )
                    );
        }

        final BtleIseoAdvServiceData.Builder builder = new BtleIseoAdvServiceData.Builder();

        // Read order must match the encode order: version, device id, system id, device flags,
        // system flags.
        builder.setAdvVersion( encodedDataDecoder.readUInt8() );
        builder.setDeviceId( encodedDataDecoder.readUInt16( BYTE_ORDER ) );
        builder.setSystemId( encodedDataDecoder.readUInt16( BYTE_ORDER ) );
        builder.setDeviceFlags( encodedDataDecoder.readUInt16( BYTE_ORDER ) );
        builder.setSystemFlags( encodedDataDecoder.readUInt16( BYTE_ORDER ) );

        return builder.build();
    }

    @Override
    protected void doEncode( BtleIseoAdvServiceData data, IByteArrEncoder encodedDataEncoder ) throws CodecException {
        // Begin with the servicedata content
        encodedDataEncoder.addUInt8( data.getAdvVersion() );
        encodedDataEncoder.addUInt16( data.getDeviceId(), BYTE_ORDER );
        encodedDataEncoder.addUInt16( data.getSystemId(), BYTE_ORDER );
        encodedDataEncoder.addUInt16( data.getDeviceFlags(), BYTE_ORDER );
        encodedDataEncoder.addUInt16( data.getSystemFlags(), BYTE_ORDER );

        // After the content, the checksum has to be calculated and prepended -- therefore, get the datagram,
        // calculate the checksum and insert it at the start position!
        final byte[] datagramContent = encodedDataEncoder.getBytes();
        final int checksum = doCalcChecksum( datagramContent );

        // Now it's safe to finally reset/clear the encoder and write everything according to the required ISEO-datagram format
        encodedDataEncoder.reset();

        // Add the checksum and then the content again
        encodedDataEncoder.addUInt8( checksum );
        // The output is the checksum byte followed by the unchanged content, ten bytes in all.
        encodedDataEncoder.addByteArr( datagramContent );
    }

    /**
     * XORs every byte and keeps the low eight bits; for bytes 0x01, 0x02 and 0x04 the result is
     * 0x07. Bytes are sign-extended before the XOR, so 0x80 ^ 0x01 gives 0xFFFFFF81, and the mask
     * turns that into 0x81. An empty array gives 0.
     */
    private int doCalcChecksum( final byte[] data ) {
        int checksum = 0;
        for( int i = 0 ; i < data.length ; ++i ) {
            checksum ^= data[ i ];
        }

        return checksum & 0xFF;
    }
    
}
