/*
 * Reads and writes a firmware version as eight bytes of US-ASCII text, with no length prefix or
 * terminator. The fixed size is handed to the base class. On decode, exactly that many bytes are
 * read into a string and wrapped in SbtDeviceFirmwareInfo. Encoding writes the stored string back
 * in the same charset.
 */
package com.valmerel.io.simplybt.core.cmd.impl.codec;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.impl.AbstractFixedSizeDataCodec;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFirmwareInfo;

import java.nio.charset.Charset;

public class SbtCmdGetFirmwareVersionResponseCodec extends AbstractFixedSizeDataCodec<SbtDeviceFirmwareInfo> {

    //------------------------------------------------------------------------------------------------------------------
    // - 8       - firmware version
    //------------------------------------------------------------------------------------------------------------------
    public static final int ENC_DATA_SIZE = 8;
    //------------------------------------------------------------------------------------------------------------------
    public static final Charset CHARSET = Charset.forName("US-ASCII");

    //------------------------------------------------------------------------------------------------------------------
    public SbtCmdGetFirmwareVersionResponseCodec() {
        // ENC_DATA_SIZE serves both as the base class's frame size and as the read length in
        // doDecode, so the two always agree.
        super(ENC_DATA_SIZE);
    }

    //------------------------------------------------------------------------------------------------------------------
    @Override
    protected SbtDeviceFirmwareInfo doDecode(final IByteArrDecoder decoder) throws CodecException {
        final String value = decoder.readString(ENC_DATA_SIZE, CHARSET);
        return new SbtDeviceFirmwareInfo(value);
    }

    //------------------------------------------------------------------------------------------------------------------
    @Override
    protected void doEncode(final SbtDeviceFirmwareInfo data, final IByteArrEncoder encoder) throws CodecException {
        // Encoding mirrors decode by using the same CHARSET constant.
        encoder.addString(data.getValue(), CHARSET);
    }
}
