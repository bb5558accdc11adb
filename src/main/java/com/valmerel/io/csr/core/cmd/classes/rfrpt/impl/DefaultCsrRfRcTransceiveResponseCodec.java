/*
 * Converts a response made of one boolean flag telling whether more follows, then a data payload
 * that takes all remaining bytes with no length prefix.
 */
package com.valmerel.io.csr.core.cmd.classes.rfrpt.impl;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.impl.AbstractSimpleDataCodec;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csr.core.cmd.classes.rfrpt.CsrRfRcTransceiveResponse;

public class DefaultCsrRfRcTransceiveResponseCodec extends AbstractSimpleDataCodec<CsrRfRcTransceiveResponse> {
    public static final int MIN_ENC_DATA_SIZE = 1;

    @Override
    protected CsrRfRcTransceiveResponse doDecode(IByteArrDecoder dec) throws CodecException {
        // Only the flag byte is required, so a single-byte payload decodes with empty data.
        doAssertBytesAvailable(dec, MIN_ENC_DATA_SIZE);
        boolean hasMore = dec.readBool();
        int remainingBytes = dec.getRemaining();
        UBytes data;
        // No bytes after the flag gives UBytes.EMPTY; for example a 4-byte payload yields the flag
        // plus 3 data bytes.
        if (remainingBytes == 0) {
            data = UBytes.EMPTY;
        } else {
            doAssertBytesAvailable(dec, remainingBytes);
            data = dec.readUBytes(remainingBytes);
        }
        return new CsrRfRcTransceiveResponse(hasMore, data);
    }

    @Override
    protected void doEncode(CsrRfRcTransceiveResponse obj, IByteArrEncoder enc) throws CodecException {
        // The flag is written first and the data second, matching the decode order.
        enc.addBool(obj.hasMore());
        enc.addByteArr(obj.getData());
    }
}
