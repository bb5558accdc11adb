/*
 * Converts a firmware-download mode to and from one unsigned byte. The one-byte size is handed to
 * the fixed-size base class at construction, and the two hooks read or write just that byte.
 */
package com.valmerel.io.simplybt.core.model.device.codec;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.impl.AbstractFixedSizeDataCodec;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFwDwnldMode;

public final class SbtDeviceFwDwnldModeCodec extends AbstractFixedSizeDataCodec<SbtDeviceFwDwnldMode> {

    public static final int	ENC_DATA_SIZE	=	1;

    public SbtDeviceFwDwnldModeCodec() {
        super(ENC_DATA_SIZE);
    }

    @Override
    protected SbtDeviceFwDwnldMode doDecode(final IByteArrDecoder decoder) throws CodecException {
        // readUInt8 gives a value from 0 to 255, so the mode is never negative; for example, byte
        // 0xFF becomes mode 255.
        final int value = decoder.readUInt8();
        return new SbtDeviceFwDwnldMode(value);
    }

    @Override
    protected void doEncode(final SbtDeviceFwDwnldMode value, final IByteArrEncoder encoder) throws CodecException {
        // Writes exactly one byte, which matches ENC_DATA_SIZE.
        encoder.addUInt8(value.getValue());
    }
}
