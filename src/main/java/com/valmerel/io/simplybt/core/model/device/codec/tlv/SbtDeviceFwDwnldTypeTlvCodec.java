/*
 * Converts a firmware-download type to and from a TLV tagged 0x02 whose value is one unsigned
 * byte. The simple TLV base class holds the tag and a one-byte encoder capacity, and the two hooks
 * handle only the value byte, so decode yields a type from 0 to 255.
 */
package com.valmerel.io.simplybt.core.model.device.codec.tlv;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFwDwnldType;
import com.valmerel.io.simplybt.core.model.tlv.codec.ISbtModelTlvCodec;
import com.valmerel.io.simplybt.core.model.tlv.codec.impl.AbstractSimpleSbtModelTlvCodec;

public class SbtDeviceFwDwnldTypeTlvCodec
    extends AbstractSimpleSbtModelTlvCodec<SbtDeviceFwDwnldType>
    implements ISbtModelTlvCodec<SbtDeviceFwDwnldType> {
    
    public static final int TAG_ID = 0x02;
    
    public SbtDeviceFwDwnldTypeTlvCodec() {
        super(TAG_ID);
        setInitialEncoderCapacity(1);
    }
    
    @Override
    protected SbtDeviceFwDwnldType doDecode (final IByteArrDecoder decoder) throws CodecException {
        // A zero-length value fails this check before any byte is read.
        doAssertBytesAvailable(decoder, 1);
        final int value = decoder.readUInt8();
        return new SbtDeviceFwDwnldType(value);
    }
    
    @Override
    protected void doEncode (final SbtDeviceFwDwnldType value, final IByteArrEncoder encoder) throws CodecException {
        // Tag 0x02 is the tag the firmware-download info codec matches when it dispatches this
        // sub-TLV.
        encoder.addUInt8(value.getValue());
    }
    
}
