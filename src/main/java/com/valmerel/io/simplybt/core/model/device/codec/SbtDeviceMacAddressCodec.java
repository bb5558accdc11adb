/*
 * Converts a device MAC address to and from exactly six raw bytes, the fixed size handed to the
 * base class at construction. Decoding wraps the bytes as they are read, and encoding writes the
 * address's stored bytes back unchanged.
 */
package com.valmerel.io.simplybt.core.model.device.codec;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.impl.AbstractFixedSizeDataCodec;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceMacAddress;

public final class SbtDeviceMacAddressCodec extends AbstractFixedSizeDataCodec<SbtDeviceMacAddress> {

    public static final int ENC_DATA_SIZE = 6;

    public SbtDeviceMacAddressCodec() {
        super(ENC_DATA_SIZE);
    }

    @Override
    protected SbtDeviceMacAddress doDecode(final IByteArrDecoder decoder) throws CodecException {
        // Reads six bytes in stream order with no reversal, so the address keeps the byte order it
        // had on the wire.
        final UBytes data = decoder.readUBytes(ENC_DATA_SIZE);
        return new SbtDeviceMacAddress(data);
    }

    @Override
    protected void doEncode(final SbtDeviceMacAddress value, final IByteArrEncoder encoder) throws CodecException {
        // The array's length is not checked here, so it has to hold six bytes to match
        // ENC_DATA_SIZE.
        encoder.addByteArr(value.getData());
    }

}
