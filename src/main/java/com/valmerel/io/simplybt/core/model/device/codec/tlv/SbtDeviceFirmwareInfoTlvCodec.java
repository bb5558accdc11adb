/*
 * Converts firmware info to and from a TLV tagged 1 whose value is an 8-character US-ASCII string.
 * The simple TLV base class is given the tag and an 8-byte encoder capacity, and the two hooks
 * read and write only the value part.
 */
package com.valmerel.io.simplybt.core.model.device.codec.tlv;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFirmwareInfo;
import com.valmerel.io.simplybt.core.model.tlv.codec.ISbtModelTlvCodec;
import com.valmerel.io.simplybt.core.model.tlv.codec.impl.AbstractSimpleSbtModelTlvCodec;

import java.nio.charset.Charset;

public class SbtDeviceFirmwareInfoTlvCodec
    extends AbstractSimpleSbtModelTlvCodec<SbtDeviceFirmwareInfo>
    implements ISbtModelTlvCodec<SbtDeviceFirmwareInfo> {
    
    public static final int TAG_ID = 1;
    
    public static final Charset CHARSET = Charset.forName("US-ASCII");
    
    public SbtDeviceFirmwareInfoTlvCodec() {
        super(TAG_ID);
        setInitialEncoderCapacity(8);
    }
    
    @Override
    protected SbtDeviceFirmwareInfo doDecode (final IByteArrDecoder decoder) throws CodecException {
        // Checks for eight bytes first, so a short value fails this availability check before
        // readString is called.
        doAssertBytesAvailable(decoder, 8);
        final String value = decoder.readString(8, CHARSET);
        return new SbtDeviceFirmwareInfo(value);
    }
    
    @Override
    protected void doEncode (final SbtDeviceFirmwareInfo value, final IByteArrEncoder encoder) throws CodecException {
        // No length check is made here: the value gets one byte per character, so a string of any
        // length other than 8 will not read back as the same value.
        encoder.addString(value.getValue(), CHARSET);
    }
}
