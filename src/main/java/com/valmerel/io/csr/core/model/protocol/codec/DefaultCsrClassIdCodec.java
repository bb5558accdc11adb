/*
 * Converts a CsrClassId to and from a single unsigned byte: doEncode writes the id's value with
 * addUInt8, and doDecode reads one byte back into a new CsrClassId, while
 * AbstractFixedSizeDataCodec takes its fixed width from the constructor.
 */
package com.valmerel.io.csr.core.model.protocol.codec;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.impl.AbstractFixedSizeDataCodec;
import com.valmerel.io.csr.core.model.protocol.CsrClassId;

public class DefaultCsrClassIdCodec extends AbstractFixedSizeDataCodec<CsrClassId> {

    /**
     * Passed to the base constructor as the fixed encoded width.
     */
    public static final int ENC_DATA_SIZE = 1;

    public DefaultCsrClassIdCodec() {
        super(ENC_DATA_SIZE);
    }

    @Override
    protected void doEncode(CsrClassId value, IByteArrEncoder encoder) throws CodecException {
        encoder.addUInt8(value.getValue());
    }

    @Override
    protected CsrClassId doDecode(IByteArrDecoder decoder) throws CodecException {
        final int classIdValue = decoder.readUInt8();
        return new CsrClassId(classIdValue);
    }
}
