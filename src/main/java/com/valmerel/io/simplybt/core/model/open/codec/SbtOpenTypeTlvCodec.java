/*
 * Encodes an SbtOpenType as a TLV entry with tag 0x30 whose value is a single unsigned byte. The
 * tag handling sits in AbstractSimpleSbtModelTlvCodec. This class supplies only the doDecode and
 * doEncode hooks, which read or write that one byte through the given decoder or encoder.
 */
package com.valmerel.io.simplybt.core.model.open.codec;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.simplybt.core.model.open.SbtOpenType;
import com.valmerel.io.simplybt.core.model.tlv.codec.ISbtModelTlvCodec;
import com.valmerel.io.simplybt.core.model.tlv.codec.impl.AbstractSimpleSbtModelTlvCodec;

public class SbtOpenTypeTlvCodec
        extends AbstractSimpleSbtModelTlvCodec<SbtOpenType>
        implements
        ISbtModelTlvCodec<SbtOpenType> {


    //--- Constructors
    //------------------------------------------------------------------------------------------------------------------
    public SbtOpenTypeTlvCodec() {
        super(0x30);
        //set the required capacity for encoding (performance improvement for encoding)
        setInitialEncoderCapacity(1);
    }

    //--- Protected Methods
    //------------------------------------------------------------------------------------------------------------------
    @Override
    protected SbtOpenType doDecode(IByteArrDecoder decoder) throws CodecException {
        // Guards the read, so an empty value fails with a codec error here instead of inside
        // readUInt8. Only the first byte is read; any further bytes are not examined by this
        // method.
        doAssertBytesAvailable(decoder, 1);
        final int value = decoder.readUInt8();
        return new SbtOpenType(value);
    }

    @Override
    protected void doEncode(SbtOpenType sbtOpenType, IByteArrEncoder encoder) throws CodecException {
        // Writes exactly one byte, which is why the constructor sets an initial encoder capacity
        // of 1.
        encoder.addUInt8(sbtOpenType.getValue());
    }
}
