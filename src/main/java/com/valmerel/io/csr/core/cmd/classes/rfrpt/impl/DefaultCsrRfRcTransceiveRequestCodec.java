/*
 * Converts a request holding an unsigned 16-bit handle in the shared default byte order, followed
 * by a data payload that takes every remaining byte. No length field is written for the data, so
 * its size is known only from the total payload length.
 */
package com.valmerel.io.csr.core.cmd.classes.rfrpt.impl;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.impl.AbstractSimpleDataCodec;
import com.valmerel.iclc.utils.lang.EByteOrder;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csr.core.cmd.classes.rfrpt.CsrRfRcTransceiveRequest;
import com.valmerel.io.csr.core.common.CsrCommonCodecConstants;
import com.valmerel.io.csr.core.model.rf.CsrRfRcHandle;

public class DefaultCsrRfRcTransceiveRequestCodec extends AbstractSimpleDataCodec<CsrRfRcTransceiveRequest> {
    public static final int MIN_ENC_DATA_SIZE = Short.BYTES;
    public static final EByteOrder BYTE_ORDER = CsrCommonCodecConstants.DEFAULT_BYTE_ORDER;

    @Override
    protected CsrRfRcTransceiveRequest doDecode(IByteArrDecoder dec) throws CodecException {
        // Only the two handle bytes are required, so a 2-byte payload is valid and gives empty
        // data.
        doAssertBytesAvailable(dec, MIN_ENC_DATA_SIZE);
        int handle = dec.readUInt16(BYTE_ORDER);
        int remainingBytes = dec.getRemaining();
        UBytes data;
        // When nothing follows the handle, the shared UBytes.EMPTY is used instead of reading zero
        // bytes; for example 5 input bytes give a handle from the first two and 3 data bytes.
        if (remainingBytes == 0) {
            data = UBytes.EMPTY;
        } else {
            doAssertBytesAvailable(dec, remainingBytes);
            data = dec.readUBytes(remainingBytes);
        }
        return new CsrRfRcTransceiveRequest(new CsrRfRcHandle(handle), data);
    }

    @Override
    protected void doEncode(CsrRfRcTransceiveRequest obj, IByteArrEncoder enc) throws CodecException {
        // The raw handle value is written as two bytes, so it must lie in 0 to 65535.
        enc.addUInt16(obj.getHandle().getValue(), BYTE_ORDER);
        enc.addByteArr(obj.getData());
    }
}
