package com.valmerel.io.csr.core.frame.codec;

import com.valmerel.iclc.io.codec.IFixedSizeDataCodec;
import com.valmerel.io.csr.core.model.protocol.CsrClassId;
import com.valmerel.io.csr.core.model.protocol.CsrErrorCode;

/**
 * Codec of the error code that an error response carries as its payload.
 */
public interface ICsrErrorCodeCodec extends IFixedSizeDataCodec<CsrErrorCode> {

    /**
     * @return the class that decoded class-specific codes are given, or {@code null} for none
     */
    CsrClassId getClassId();
}
