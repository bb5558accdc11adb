/*
 * Encodes an SbtOpenValidationMode as a TLV entry with tag 0x31 carrying one unsigned byte. It
 * follows the same pattern as the open-type codec: the base class owns the tag, and the two hooks
 * below convert between the byte and the model object.
 */
package com.valmerel.io.simplybt.core.model.open.codec;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.simplybt.core.model.open.SbtOpenValidationMode;
import com.valmerel.io.simplybt.core.model.tlv.codec.ISbtModelTlvCodec;
import com.valmerel.io.simplybt.core.model.tlv.codec.impl.AbstractSimpleSbtModelTlvCodec;

public class SbtOpenValidationModeTlvCodec
        extends AbstractSimpleSbtModelTlvCodec<SbtOpenValidationMode>
        implements
        ISbtModelTlvCodec<SbtOpenValidationMode> {


    //--- Constructors
    //------------------------------------------------------------------------------------------------------------------
    public SbtOpenValidationModeTlvCodec() {
        super(0x31);
        //set the required capacity for encoding (performance improvement for encoding)
        setInitialEncoderCapacity(1);
    }

    //--- Protected Methods
    //------------------------------------------------------------------------------------------------------------------
    @Override
    protected SbtOpenValidationMode doDecode(IByteArrDecoder decoder) throws CodecException {
        // A zero-length value is rejected before reading. A longer value is not rejected here;
        // only its first byte becomes the mode.
        doAssertBytesAvailable(decoder, 1);
        final int value = decoder.readUInt8();
        return new SbtOpenValidationMode(value);
    }

    @Override
    protected void doEncode(SbtOpenValidationMode sbtOpenValidationMode, IByteArrEncoder encoder) throws CodecException {
        // One byte per mode, matching the capacity of 1 set in the constructor.
        encoder.addUInt8(sbtOpenValidationMode.getValue());
    }
}
