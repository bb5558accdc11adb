/*
 * Converts a typed device address to and from seven bytes: the six address bytes come first in
 * reversed order, then one flags byte whose bit 0 selects a random rather than a public address.
 * Decoding and encoding reverse the same six bytes, so a round trip restores the original order.
 */
package com.valmerel.io.btle.driver.core.adv.codec.impl;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.impl.AbstractFixedSizeDataCodec;
import com.valmerel.iclc.utils.lang.BitUtils;
import com.valmerel.iclc.utils.lang.EByteOrder;
import com.valmerel.iclc.utils.lang.array.ArrayUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.btle.api.adv.BtleAdvConstants;
import com.valmerel.io.btle.api.core.BtDeviceAddress;
import com.valmerel.io.btle.api.core.BtTypedDeviceAddress;
import com.valmerel.io.btle.api.core.EBtDeviceAddressType;

public class DefaultBtleAdvLeDeviceAddressCodec extends AbstractFixedSizeDataCodec< BtTypedDeviceAddress > {

    /* **************************************************************************************************************
     * FIELDS
     * ************************************************************************************************************** */
    public static final int ENC_DATA_SIZE = 6 + 1;

    /**
     * Bit index within the flags byte; only this bit is read on decode, and encode leaves every
     * other bit at 0.
     */
    public static final int FLAG_INDEX_ADDRESS_TYPE_RANDOM = 0;

    public static final EByteOrder BYTE_ORDER = BtleAdvConstants.DEFAULT_BYTE_ORDER;

    /* **************************************************************************************************************
     * CONSTRUCTOR(S)
     * ************************************************************************************************************** */
    /**
     * Sole constructor.
     */
    public DefaultBtleAdvLeDeviceAddressCodec() {
        super( ENC_DATA_SIZE );
    }

    /* **************************************************************************************************************
     * METHODS
     * ************************************************************************************************************** */
    @Override
    protected BtTypedDeviceAddress doDecode(IByteArrDecoder encodedDataDecoder) throws CodecException {
        // Reversed right after reading, so wire bytes 66 55 44 33 22 11 become an address holding
        // 11 22 33 44 55 66.
        byte[] addressBytes = ArrayUtils.reverse( encodedDataDecoder.readByteArr( 6 ) );
        final BtDeviceAddress address = new BtDeviceAddress( UBytes.createUnsafe( addressBytes ) );

        final int flags = encodedDataDecoder.readUInt8();
        // Flags 0x03 has bit 0 set and gives RANDOM; 0x02 leaves it clear and gives PUBLIC.
        final EBtDeviceAddressType type = BitUtils.isBitSet( flags, FLAG_INDEX_ADDRESS_TYPE_RANDOM ) ? EBtDeviceAddressType.RANDOM : EBtDeviceAddressType.PUBLIC;

        return new BtTypedDeviceAddress( type, address );
    }

    @Override
    protected void doEncode( BtTypedDeviceAddress data, IByteArrEncoder encodedDataEncoder ) throws CodecException {
        // Reversed again before writing, undoing the decode step so the wire keeps the same order
        // it was read in.
        encodedDataEncoder.addByteArr( ArrayUtils.reverse( data.getAddress().getData().toArray() ) );

        int flags = 0;
        if( EBtDeviceAddressType.RANDOM.equals( data.getType() ) ) {
            // Any type other than RANDOM leaves flags at 0.
            flags = BitUtils.setBit( flags, FLAG_INDEX_ADDRESS_TYPE_RANDOM );
        }

        encodedDataEncoder.addUInt8( flags );
    }
}
