/*
 * Converts a fixed 4-byte request holding two unsigned 16-bit fields, a start index and a maximum
 * entry count, in the shared default byte order.
 */
package com.valmerel.io.csr.core.cmd.classes.rfrpt.impl;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.impl.AbstractFixedSizeDataCodec;
import com.valmerel.iclc.utils.lang.EByteOrder;
import com.valmerel.io.csr.core.cmd.classes.rfrpt.CsrRfListBlockRequest;
import com.valmerel.io.csr.core.common.CsrCommonCodecConstants;

public class DefaultCsrRfListBlockRequestCodec extends AbstractFixedSizeDataCodec<CsrRfListBlockRequest> {
    /**
     * Two 16-bit fields give 4 bytes, and this size is passed to the fixed-size base class in the
     * constructor.
     */
    public static final int ENC_DATA_SIZE = Short.BYTES + Short.BYTES;
    public static final EByteOrder BYTE_ORDER = CsrCommonCodecConstants.DEFAULT_BYTE_ORDER;

    public DefaultCsrRfListBlockRequestCodec() {
        super(ENC_DATA_SIZE);
    }

    @Override
    protected CsrRfListBlockRequest doDecode(IByteArrDecoder dec) throws CodecException {
        // The read order must match doEncode, with index first and then maxEntries; each value
        // reads as 0 to 65535.
        int index = dec.readUInt16(BYTE_ORDER);
        int maxEntries = dec.readUInt16(BYTE_ORDER);
        return new CsrRfListBlockRequest(index, maxEntries);
    }

    @Override
    protected void doEncode(CsrRfListBlockRequest obj, IByteArrEncoder enc) throws CodecException {
        // These are written in the order the decoder reads them, and each value must fit in two
        // bytes, that is 0 to 65535.
        enc.addUInt16(obj.getIndex(), BYTE_ORDER);
        enc.addUInt16(obj.getMaxEntries(), BYTE_ORDER);
    }
}
