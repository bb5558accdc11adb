package com.valmerel.io.csr.core.frame.codec;

import com.valmerel.iclc.io.codec.IFixedSizeDataCodec;
import com.valmerel.iclc.utils.lang.EByteOrder;
import com.valmerel.io.csr.core.common.CsrCommonCodecConstants;
import com.valmerel.io.csr.core.frame.CsrHeader;

/**
 * Codec of the fixed-size CSR frame header.
 */
public interface ICsrHeaderCodec extends IFixedSizeDataCodec<CsrHeader> {

    /** byte order of the header's payload length field */
    EByteOrder BYTE_ORDER = CsrCommonCodecConstants.DEFAULT_BYTE_ORDER;
}
