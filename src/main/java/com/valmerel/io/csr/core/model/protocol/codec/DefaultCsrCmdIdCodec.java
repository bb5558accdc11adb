/*
 * Converts a CsrCmdId to and from a single unsigned byte, in the same shape as the class id codec:
 * doEncode writes the value via addUInt8, and doDecode wraps the byte read by readUInt8.
 */
package com.valmerel.io.csr.core.model.protocol.codec;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.impl.AbstractFixedSizeDataCodec;
import com.valmerel.io.csr.core.model.protocol.CsrCmdId;

public class DefaultCsrCmdIdCodec extends AbstractFixedSizeDataCodec<CsrCmdId> {

    public static final int ENC_DATA_SIZE = 1;

    public DefaultCsrCmdIdCodec() {
        super(ENC_DATA_SIZE);
    }

    @Override
    protected void doEncode(CsrCmdId value, IByteArrEncoder encoder) throws CodecException {
        encoder.addUInt8(value.getValue());
    }

    @Override
    protected CsrCmdId doDecode(IByteArrDecoder decoder) throws CodecException {
        // Read as unsigned, so the byte 0xFF decodes to 255, not -1.
        final int cmdIdValue = decoder.readUInt8();
        return new CsrCmdId(cmdIdValue);
    }
}
